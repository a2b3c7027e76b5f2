// Stand-in for the crash report service behind DBTBuglyManager: logs its key, sends nothing.
package com.valdarix.common.managers;

import android.content.Context;
import android.util.Log;

public class DBTBuglyManagerImp implements DBTBuglyManager {
	@Override
	public void initBugly(Context context, String key) {
		Log.d("DBTBuglyManager", "initBugly " + key);
	}
}
