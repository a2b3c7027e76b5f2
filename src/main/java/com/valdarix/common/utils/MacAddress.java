/*
 * Reads the Wi-Fi MAC address through the application context's WifiManager.
 */
package com.valdarix.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class MacAddress {
	/** The Wi-Fi MAC address, "" when there is no Wi-Fi connection info. */
	public static String getMac(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// A missing WifiManager and missing connection info both end in "", and a null address
		// also becomes "" through ObjectToString.
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		return info == null ? "" : TypeUtil.ObjectToString(info.getMacAddress());
	}
}
