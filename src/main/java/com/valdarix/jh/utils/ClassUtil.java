/*
 * Passes the ad SDK's parameter reads and writes straight to SharedPreferencesUtil. These
 * parameters therefore share the dbt_sdk file with the common SDK's keys.
 */
package com.valdarix.jh.utils;

import android.content.Context;

import com.valdarix.common.utils.SharedPreferencesUtil;

/**
 * Reads and writes the ad SDK's stored parameters.
 */
public class ClassUtil {

    public static String getSharePrefParamValue(Context context, String key, String defValue) {
        return SharedPreferencesUtil.getString(context, key, defValue);
    }

    /** A null value removes the key. */
    public static void setSharePrefParamValue(Context context, String key, String value) {
        SharedPreferencesUtil.setString(context, key, value);
    }
}
