// Stand-in for the SDK's install and daily-start reporting: no statistics server here, it logs and sends nothing.
package com.valdarix.common;

import android.content.Context;
import android.util.Log;

public class BaseActivityHelper {
	private static final String TAG = "BaseActivityHelper";

	public static void uploadDownAndOpenInThread(Context context) {
		Log.d(TAG, "uploadDownAndOpen");
	}

	public static void onEventNextDayStart(Context context) {
		Log.d(TAG, "onEventNextDayStart");
	}
}
