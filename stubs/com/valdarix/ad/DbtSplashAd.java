// Stand-in for the ad service's splash ad: a plain placeholder that closes after a short time.
package com.valdarix.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarix.ad.listener.DbtSplashListener;

public class DbtSplashAd {
    private static final long SHOW_MILLIS = 2000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mClose;

    public DbtSplashAd(Activity activity, ViewGroup container, final DbtSplashListener listener) {
        TextView view = new TextView(activity);
        view.setText("Splash ad");
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFFFC107);
        view.setGravity(Gravity.CENTER);
        if (container != null) {
            container.addView(view);
        } else {
            activity.setContentView(view);
        }
        listener.onReceiveAdSuccess();
        listener.onShowAd();
        mClose = new Runnable() {
            @Override
            public void run() {
                listener.onCloseAd();
            }
        };
        mHandler.postDelayed(mClose, SHOW_MILLIS);
    }

    public void destroy() {
        mHandler.removeCallbacks(mClose);
    }
}
