// Stand-in for the ad service's splash ad listener.
package com.valdarix.ad.listener;

public interface DbtSplashListener {
    void onShowAd();

    void onReceiveAdSuccess();

    void onReceiveAdFailed(String errMsg);

    void onCloseAd();

    void onClickAd();
}
