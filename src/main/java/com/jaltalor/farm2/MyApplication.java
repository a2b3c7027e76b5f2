/*
 * Initialises the common SDK with its app key and logging enabled, then the ad manager, when the
 * process starts, and calls the ad manager's onDestory from onTerminate.
 */
package com.jaltalor.farm2;

import android.app.Application;

import com.valdarix.ad.manager.DbtAdSdkManager;
import com.valdarix.common.VALDARIXConfigure;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        VALDARIXConfigure.initSDK(this, "YOUR_APP_KEY");
        VALDARIXConfigure.setLogEnabled(true);
        DbtAdSdkManager.getInstance().init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        DbtAdSdkManager.getInstance().onDestory();
    }
}
