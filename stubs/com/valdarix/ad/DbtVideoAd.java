// Stand-in for the ad service's rewarded video: loads on the main looper, then plays at once and rewards.
package com.valdarix.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.valdarix.ad.listener.DbtVideoListener;

public class DbtVideoAd {
    private final DbtVideoListener mListener;
    private boolean mReady = false;

    public DbtVideoAd(Context context, DbtVideoListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mReady = true;
                mListener.onVideoAdLoaded();
            }
        });
    }

    public boolean isVideoReady() {
        return mReady;
    }

    public void showVideo() {
        mListener.onVideoStarted();
        mListener.onVideoCompleted();
        mListener.onVideoRewarded("reward");
        mListener.onVideoAdClosed();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
