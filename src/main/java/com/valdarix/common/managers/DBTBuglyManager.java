/*
 * Contract for a manager that is started with a context and a key.
 */
package com.valdarix.common.managers;

import android.content.Context;

public interface DBTBuglyManager {
	void initBugly(Context context, String key);
}
