// Stand-in for the analytics service behind DBTUMManager: logs what it is given, sends nothing.
package com.valdarix.common.managers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class DBTUMManagerImp implements DBTUMManager {
	private static final String TAG = "DBTUMManager";

	@Override
	public void initUM(Context context, String key, String channel) {
		Log.d(TAG, "initUM " + key + " " + channel);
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
