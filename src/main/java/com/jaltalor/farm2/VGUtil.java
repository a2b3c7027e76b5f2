/*
 * Static bridge between the game's script layer and the ad SDKs. init stores the activity,
 * prepares video ads and derives a device id. The show and hide methods run their ad work on the
 * UI thread, and ykLogin sends the id back through ConchJNI.RunJS. init must run first: the show
 * methods need context and ykLogin needs uid, and both stay null until then.
 */
package com.jaltalor.farm2;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.valdarix.ad.DbtBannerAd;
import com.valdarix.ad.DbtVideoAd;
import com.valdarix.ad.listener.DbtBannerListener;
import com.tallara.cjnc.MainActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import layaair.game.browser.ConchJNI;

public class VGUtil {

	private static final String TAG = "VGUtil";
	public static MainActivity context;
	private static String uid;
	private static DbtVideoAd mVideoAd;
	public static void showVideoAd() {
		Log.d(TAG," call showVideoAd");
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG," showVideo");
				// Uses the VideoAd singleton from com.tallara.cjnc, which init prepares.
				com.tallara.cjnc.VideoAd.getInstance().showVideo();
			}
		});
	}

	private static DbtBannerAd mBannerAd;
	public static void showBannerAd() {
		Log.d(TAG," call showBannerAd");
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Any earlier banner is hidden and destroyed first, so repeated calls do not stack
				// banners in the container.
				if (mBannerAd != null) {
					mBannerAd.hideBanner();
					mBannerAd.destroy();
				}
				mBannerAd = new DbtBannerAd(context,context.bannerContainer, new DbtBannerListener() {
					/**
					 * 广告接收成功后回调
					 */
					@Override
					public void onReceiveAdSuccess() {
						Log.d(TAG,"onReceiveAdSuccess");
					}
					/**
					 * 广告接收失败后回调
					 * @param error:具体的错误信息
					 */
					@Override
					public void onReceiveAdFailed(String error) {
						Log.d(TAG,"onReceiveAdFailed error : " + error);
					}
					/**
					 * 广告显示后回调
					 */
					@Override
					public void onShowAd() {
						Log.d(TAG,"onShowAd");
					}
					/**
					 * 广告关闭时回调
					 */
					@Override
					public void onCloseAd() {
						Log.d(TAG,"onCloseAd");
					}
					/**
					 * 广告点击时回调
					 */
					@Override
					public void onClickAd() {
						Log.d(TAG,"onClickAd");
					}
				});
				mBannerAd.showBanner();
			}
		});
	}

	public static void hideBannerAd() {
		// The outer check skips the UI post when nothing is showing. The inner check repeats it
		// because the field may change before the runnable runs.
		if(mBannerAd!=null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mBannerAd != null) {
						mBannerAd.hideBanner();
						mBannerAd.destroy();
						mBannerAd = null;
					}
				}
			});
		}
	}
	public static void ykLogin() {

		// Before init, uid is null and the script receives the text 'null'.
		String scr = "LoginCommand.ykLoginBack('" + uid + "')";
		Log.i(TAG, scr);
		ConchJNI.RunJS(scr);
	}

	public static void init(Context context) {
		VGUtil.context = (MainActivity) context;
		com.tallara.cjnc.VideoAd.getInstance().initVideo(context);
		// The id is the secure Android id followed by the build serial, hashed to hex. If MD5 is
		// unavailable, the raw concatenation is used instead.
		String uniqueStr = Settings.Secure.getString(VGUtil.context.getContentResolver(), Settings.Secure.ANDROID_ID)+ Build.SERIAL;
		try {
			uid =toMD5(uniqueStr);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			uid = uniqueStr;
		}
	}

	private static String toMD5(String str) throws NoSuchAlgorithmException {
		MessageDigest messageDigest = MessageDigest.getInstance("MD5");

		byte[] byteArray = messageDigest.digest(str.getBytes());
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < byteArray.length; i++) {
			// Masking with 0xFF maps a negative byte into 0–255, so byte -1 gives "ff" rather than
			// "ffffffff". Single digits get a leading zero, so 0x0A becomes "0a" and the 16-byte
			// digest always yields 32 characters.
			String hex = Integer.toHexString(byteArray[i] & 0xFF);
			if (hex.length() < 2) {
				builder.append(0);
			}
			builder.append(hex);

		}
		return builder.toString();

	}

}
