/*
 * Lazily created singleton that ties NumUtil's shared instance to the application's life: init
 * sets NumUtil up with the Application, and onDestory clears it.
 */
package com.valdarix.ad.manager;

import android.app.Application;

import com.valdarix.jh.utils.NumUtil;

/**
 * Starts and stops the ad SDK's shared state with the application.
 */
public class DbtAdSdkManager {
    private static DbtAdSdkManager instance;

    public static synchronized DbtAdSdkManager getInstance() {
        if (instance == null) {
            instance = new DbtAdSdkManager();
        }
        return instance;
    }

    public void init(Application application) {
        NumUtil.getInstance().initUtil(application);
    }

    /**
     * Counts held by NumUtil read 0 after this has run.
     */
    public void onDestory() {
        NumUtil.getInstance().clear();
    }
}
