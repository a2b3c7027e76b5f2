/*
 * Singleton wrapping one video ad that reports each outcome to the game script through
 * ConchJNI.RunJS. It sends WXUtil.AdBack(1) when a reward is granted, and AdBack(0) when a video
 * closes without one or cannot be shown. initVideo must run before showVideo, and the host
 * activity has to forward onActivityResult here.
 */
package com.jaltalor.farm2;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valdarix.ad.DbtVideoAd;
import com.valdarix.ad.listener.DbtVideoListener;

import layaair.game.browser.ConchJNI;

public class VideoAd {

	 private static String TAG = "VGUtil";
     private DbtVideoAd mVideoAd;

	 static VideoAd instance;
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
	  * Calling this again replaces the ad object, and with it the reward flag held by its
	  * listener.
	  */
	 public void initVideo(Context context) {
		 mVideoAd = new DbtVideoAd(context,new DbtVideoListener(){
			 // Set by a reward and cleared when that video closes, so each video gets one reply.
			 Boolean isSucceed=false;
			 @Override
			 public void onVideoAdFailedToLoad(String error) {
				 Log.d(TAG,"onVideoAdFailedToLoad error : " + error);
			 }
			 @Override
			 public void onVideoAdLoaded() {
				 Log.d(TAG,"onVideoAdLoaded");
			 }
			 @Override
			 public void onVideoStarted() {
				 Log.d(TAG,"onVideoStarted");
			 }
			 @Override
			 public void onVideoRewarded(String rewardName) {
				 Log.d(TAG,"onVideoRewarded");
				 isSucceed=true;
				 ConchJNI.RunJS("WXUtil.AdBack(1)");
			 }
			 @Override
			 public void onVideoCompleted() {
				 Log.d(TAG,"onVideoCompleted");
			 }
			 @Override
			 public void onVideoAdClosed() {
				 Log.d(TAG,"onVideoAdClosed ");
				 if(!isSucceed) {
					 ConchJNI.RunJS("WXUtil.AdBack(0)");
				 }
				 isSucceed=false;
			 }

		 });
	 }

    public void showVideo() {
		// This covers both cases, initVideo not yet run and no video loaded, so the script still
		// gets a reply of 0.
		if (mVideoAd !=null && mVideoAd.isVideoReady()) {
			mVideoAd.showVideo();
		} else {
			Log.d(TAG, "isVideoReady ---> false ");
			ConchJNI.RunJS("WXUtil.AdBack(0)");
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data){
		if(mVideoAd!=null) {
			mVideoAd.onActivityResult(requestCode,resultCode,data);
		}
	}

}
