/*
 * Starts the VALDARIX SDK with its app key, turns on its logging and initialises the ad manager
 * when the process starts, and shuts the manager down on termination.
 */
package com.tallara.cjnc;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.valdarix.ad.manager.DbtAdSdkManager;
import com.valdarix.common.VALDARIXConfigure;

public class MyApplication extends Application{

    @Override
    public void onCreate() {
        super.onCreate();

        VALDARIXConfigure.initSDK(this, "YOUR_DBT_APP_KEY");
        VALDARIXConfigure.setLogEnabled(true);
        DbtAdSdkManager.getInstance().init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        DbtAdSdkManager.getInstance().onDestory();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed while the base context is attached, so secondary dex files are loadable before
        // onCreate runs the SDK setup.
        MultiDex.install(this);
    }
}
