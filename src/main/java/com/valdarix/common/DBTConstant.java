/*
 * Copies every manifest meta-data entry into a static map as text when init runs, and then answers
 * lookups from that map. init needs the application to exist, because it reads the package through
 * UserApp.curApp().
 */
package com.valdarix.common;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.valdarix.common.utils.TypeUtil;

import java.util.HashMap;

/**
 * The SDK's constants, read from the app's manifest meta-data.
 */
public class DBTConstant {

	/**
	 * Until init runs the map is empty, so getValue returns "" for every name.
	 */
	private static HashMap<String, String> values = new HashMap<String, String>();

	public static void init() {
		try {
			ApplicationInfo appInfo = UserApp.curApp().getPackageManager().getApplicationInfo(
					UserApp.curApp().getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			if (metaData != null) {
				for (String key : metaData.keySet()) {
					// Entries of any type, such as numbers or booleans, are stored as their text,
					// and a null entry becomes "".
					values.put(key, TypeUtil.ObjectToString(metaData.get(key)));
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// If the package isn't found, the map stays as it was and only an error is logged.
			UserApp.LogE(UserApp.TAG, e.getMessage());
		}
	}

	public static String getValue(String name) {
		String value = values.get(name);
		// An absent key reads as "", so callers can't tell a missing entry from an empty one.
		return value == null ? "" : value;
	}
}
