/*
 * Static log switch: LogD writes only while logEnabled is true, and LogE always writes.
 */
package com.valdarix.common;

import android.util.Log;

/**
 * The SDK's log: debug lines only while logging is enabled, errors always.
 */
public class DBTLogger {

	/**
	 * Package-private so that VALDARIXConfigure, in the same package, can flip it.
	 */
	static boolean logEnabled = false;

	public static void LogD(String tag, String msg) {
		if (logEnabled) {
			Log.d(tag, msg);
		}
	}

	public static void LogE(String tag, String msg) {
		Log.e(tag, msg);
	}
}
