// Stand-in for the ad service's banner ad: a plain placeholder in the given container.
package com.valdarix.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarix.ad.listener.DbtBannerListener;

public class DbtBannerAd {
    private final ViewGroup mContainer;
    private final DbtBannerListener mListener;
    private TextView mView;

    public DbtBannerAd(Context context, ViewGroup container, DbtBannerListener listener) {
        mContainer = container;
        mListener = listener;
        mView = new TextView(context);
        mView.setText("Banner ad");
        mView.setTextColor(Color.WHITE);
        mView.setBackgroundColor(0xFF1565C0);
        mView.setGravity(Gravity.CENTER);
    }

    public void showBanner() {
        mContainer.addView(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mListener.onReceiveAdSuccess();
        mListener.onShowAd();
    }

    public void hideBanner() {
        mContainer.removeView(mView);
    }

    public void destroy() {
        mView = null;
    }
}
