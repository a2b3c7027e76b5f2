/*
 * Static calls for the host app. initSDK stores the app key, initialises UserApp and records that
 * start-up succeeded. setLogEnabled flips DBTLogger's switch, and initMainAct stores the game
 * activity for the SDK.
 */
package com.valdarix.common;

import android.app.Activity;
import android.app.Application;

/**
 * The SDK's entry points for the host app: start-up, log switch and the game's main activity.
 */
public class VALDARIXConfigure {

	/** The game's main activity, kept for the SDK once the host has created it. */
	public static Activity mainAct;

	public static void initSDK(Application app, String appKey) {
		UserApp.setAppKey(app, appKey);
		UserApp.getInstance().initUserApp(app);
		// This comes last, so the result reads true only once initUserApp has returned without
		// throwing.
		UserApp.getInstance().setInitSDKResult(true);
	}

	public static void setLogEnabled(boolean enabled) {
		DBTLogger.logEnabled = enabled;
	}

	public static void initMainAct(Activity activity) {
		mainAct = activity;
	}
}
