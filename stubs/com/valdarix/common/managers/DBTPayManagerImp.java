// Stand-in for the payment service behind DBTPayManager: no purchases here, it logs and sells nothing.
package com.valdarix.common.managers;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class DBTPayManagerImp implements DBTPayManager {
	private static final String TAG = "DBTPayManager";

	@Override
	public void initInApplication(Application application) {
		Log.d(TAG, "initInApplication");
	}

	@Override
	public void resume(Activity activity) {
		Log.d(TAG, "resume " + activity.getClass().getSimpleName());
	}

	@Override
	public void pause(Activity activity) {
		Log.d(TAG, "pause " + activity.getClass().getSimpleName());
	}

	@Override
	public void stop(Activity activity) {
		Log.d(TAG, "stop " + activity.getClass().getSimpleName());
	}
}
