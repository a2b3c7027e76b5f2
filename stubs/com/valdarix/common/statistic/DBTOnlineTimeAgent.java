// Stand-in for the SDK's online time reporting: no statistics server here, it logs and sends nothing.
package com.valdarix.common.statistic;

import android.app.Application;
import android.util.Log;

public class DBTOnlineTimeAgent {
	public static void init(Application app) {
		Log.d("DBTOnlineTimeAgent", "init");
	}
}
