/*
 * Contract for a manager started with a context, a key and a channel, then told of resume and
 * pause.
 */
package com.valdarix.common.managers;

import android.app.Activity;
import android.content.Context;

public interface DBTUMManager {
	void initUM(Context context, String key, String channel);

	void onResume(Activity activity);

	void onPause(Activity activity);
}
