// Stand-in for the SDK's native environment: keeps the app context; there is no native library here to load.
package com.valdarix.common;

import android.content.Context;
import android.util.Log;

public class UserAppEnv {
	public static Context appContext;

	public static void initStaticLibrary(Context context) {
		Log.d("UserAppEnv", "initStaticLibrary: no native library here");
	}
}
