// Stand-in for the SDK's online config: no config server here, nothing is fetched.
package com.valdarix.common.onlineconfig;

import android.app.Application;
import android.util.Log;

public class DBTOnlineConfigAgent {
	private static final String TAG = "DBTOnlineConfigAgent";
	private static DBTOnlineConfigAgent instance = new DBTOnlineConfigAgent();

	public static DBTOnlineConfigAgent init(Application app) {
		Log.d(TAG, "init");
		return instance;
	}

	public void updateOnlineConfig() {
		Log.d(TAG, "updateOnlineConfig: no config server here");
	}
}
