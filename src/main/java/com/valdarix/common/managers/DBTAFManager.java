/*
 * Manager contract: set up with the Application, then called for activity resume and pause and for
 * a next-day start event.
 */
package com.valdarix.common.managers;

import android.app.Activity;
import android.app.Application;

public interface DBTAFManager {
	void init(Application application);

	void onEventNextDayStartByAppsflyer(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);
}
