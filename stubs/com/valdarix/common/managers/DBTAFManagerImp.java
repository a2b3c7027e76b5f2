// Stand-in for the attribution service behind DBTAFManager: logs what it is given, sends nothing.
package com.valdarix.common.managers;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class DBTAFManagerImp implements DBTAFManager {
	private static final String TAG = "DBTAFManager";

	@Override
	public void init(Application application) {
		Log.d(TAG, "init");
	}

	@Override
	public void onEventNextDayStartByAppsflyer(Activity activity) {
		Log.d(TAG, "onEventNextDayStart " + activity.getClass().getSimpleName());
	}

	@Override
	public void onResume(Activity activity) {
		Log.d(TAG, "onResume " + activity.getClass().getSimpleName());
	}

	@Override
	public void onPause(Activity activity) {
		Log.d(TAG, "onPause " + activity.getClass().getSimpleName());
	}
}
