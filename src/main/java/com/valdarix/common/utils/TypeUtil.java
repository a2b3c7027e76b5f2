/*
 * Turns any value into text for storage and lookups; the result is never null.
 */
package com.valdarix.common.utils;

public class TypeUtil {
	/** "" for null, else the object's text. */
	public static String ObjectToString(Object obj) {
		return obj == null ? "" : String.valueOf(obj);
	}
}
