/*
 * Shows a splash ad on launch and moves on to MainActivity when the ad fails to load or is closed.
 * Those two listener callbacks are the only way out, since the back key is ignored here.
 */
package com.tallara.cjnc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.valdarix.ad.DbtSplashAd;
import com.valdarix.ad.listener.DbtSplashListener;

public class SplashActivity extends Activity {

    private static String TAG = SplashActivity.class.getSimpleName();
    private DbtSplashAd mSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DbtSplashListener listener = new DbtSplashListener() {
            public void onShowAd() {
                Log.d(TAG, "onShowAd");
            }

            public void onReceiveAdSuccess() {
                Log.d(TAG, "onReceiveAdSuccess");
            }

            public void onReceiveAdFailed(String errMsg) {
                Log.d(TAG, "onReceiveAdFailed errMsg : " + errMsg);
                showNextActivity();
            }

            public void onCloseAd() {
                Log.d(TAG, "onCloseAd");
                showNextActivity();
            }

            public void onClickAd() {
                Log.d(TAG, "onClickAd");
            }
        };
        mSplashAd = new DbtSplashAd(this, null, listener);
    }

    /**
     * Starts the game screen and finishes this one, so the splash is not left on the back stack to
     * return to.
     */
    private void showNextActivity() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad is released with the activity, whichever callback led here.
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
    }


    /**
     * Empty on purpose: the back key does nothing, so the user can't leave the splash early.
     */
    @Override
    public void onBackPressed() {
        // 禁止用户返回至启动页
    }
}
