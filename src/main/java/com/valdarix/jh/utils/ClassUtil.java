package com.valdarix.jh.utils;

import android.content.Context;

/**
 * Reads and writes the ad SDK's stored parameters.
 */
public class ClassUtil {
    private static final String NAME = "dau_params";

    public static String getSharePrefParamValue(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /** A null value removes the key. */
    public static void setSharePrefParamValue(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
