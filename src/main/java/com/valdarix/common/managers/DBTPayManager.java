/*
 * Payment manager contract: set up in the Application, then told of each activity's resume, pause
 * and stop.
 */
package com.valdarix.common.managers;

import android.app.Activity;
import android.app.Application;

public interface DBTPayManager {
	void initInApplication(Application application);

	void resume(Activity activity);

	void pause(Activity activity);

	void stop(Activity activity);
}
