// Stand-in for the SDK's statistics reporting: no statistics server here, it logs and sends nothing.
package com.valdarix.common.statistic;

import android.app.Application;
import android.util.Log;

import com.android.volley.RequestQueue;

import java.util.concurrent.ExecutorService;

public class DBTStatisticsAgent {
	private static final String TAG = "DBTStatisticsAgent";
	private static DBTStatisticsAgent instance = new DBTStatisticsAgent();

	public static void init(Application app, RequestQueue queue, ExecutorService executor) {
		Log.d(TAG, "init");
	}

	public static DBTStatisticsAgent instance() {
		return instance;
	}

	public void startRun(Application app) {
		Log.d(TAG, "startRun");
	}
}
