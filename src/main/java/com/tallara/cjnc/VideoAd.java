/*
 * Lazily created singleton that owns one rewarded video ad and reports each outcome to the game's
 * JavaScript through ConchJNI.RunJS. WXUtil.AdBack(1) is sent on a reward, and AdBack(0) when a
 * video closes unrewarded or none is ready. initVideo has to run before showVideo can play
 * anything, and MainActivity forwards activity results here for the ad SDK.
 */
package com.tallara.cjnc;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valdarix.ad.DbtVideoAd;
import com.valdarix.ad.listener.DbtVideoListener;

import layaair.game.browser.ConchJNI;

public class VideoAd {
    private static String TAG = "VGUtil";

    static VideoAd instance;

    private DbtVideoAd mVideoAd;
    /**
     * The inner null check under the lock keeps two threads that both saw null from creating two
     * instances.
     */
    public static VideoAd getInstance() {
        if (instance == null) {
            synchronized (VideoAd.class) {
                if (instance == null) {
                    instance = new VideoAd();
                }
            }
        }
        return instance;
    }

    /**
     * Each call replaces mVideoAd with a new ad whose listener holds its own reward flag.
     */
    public void initVideo(Context context) {

        DbtVideoListener listener = new DbtVideoListener() {

            // Set by a reward and cleared when that video closes, so each video gets one reply.
            Boolean isSucceed = false;

            public void onVideoStarted() {
                Log.d(TAG, "onVideoStarted");
            }

            public void onVideoRewarded(String s) {
                Log.d(TAG, "onVideoRewarded");
                isSucceed = true;

                ConchJNI.RunJS("WXUtil.AdBack(1)");

            }

            public void onVideoCompleted() {
                Log.d(TAG, "onVideoCompleted");
            }

            public void onVideoAdLoaded() {
                Log.d(TAG, "onVideoAdLoaded");
            }

            public void onVideoAdFailedToLoad(String errorMsg) {
                Log.d(TAG, "onVideoAdFailedToLoad error : " + errorMsg);
            }

            public void onVideoAdClosed() {
                Log.d(TAG, "onVideoAdClosed ");
                // Reward then close sends only AdBack(1); closing without a reward sends
                // AdBack(0).
                if(!isSucceed) {
                    ConchJNI.RunJS("WXUtil.AdBack(0)");
                }
                isSucceed = false;
            }
        };
        mVideoAd = new DbtVideoAd(context, listener);
    }

    public void showVideo() {

        // Before initVideo, or when no video is ready, AdBack(0) is sent at once so the game gets
        // an answer either way.
        if (mVideoAd != null && mVideoAd.isVideoReady()) {
            mVideoAd.showVideo();
        } else {
            Log.d(TAG, "isVideoReady ---> false ");
            ConchJNI.RunJS("WXUtil.AdBack(0)");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Does nothing until initVideo has created the ad.
        if (mVideoAd != null) {
            mVideoAd.onActivityResult(requestCode, resultCode, data);
        }
    }
}
