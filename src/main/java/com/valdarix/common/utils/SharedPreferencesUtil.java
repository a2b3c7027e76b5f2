/*
 * Thin wrapper over one private preferences file, dbt_sdk. Every caller shares that file, so all
 * SDK keys live in one namespace.
 */
package com.valdarix.common.utils;

import android.content.Context;

/**
 * The SDK's own SharedPreferences file.
 */
public class SharedPreferencesUtil {
	private static final String NAME = "dbt_sdk";

	public static String getString(Context context, String key, String defValue) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void setString(Context context, String key, String value) {
		// apply() writes to disk in the background but updates the in-memory copy at once, so a
		// getString straight after it sees the new value.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
