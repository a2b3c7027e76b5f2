/*
 * Unchecked exception with a message only; DBTClient throws it.
 */
package com.valdarix.common.utils;

public class AppRuntimeException extends RuntimeException {
	public AppRuntimeException(String message) {
		super(message);
	}
}
