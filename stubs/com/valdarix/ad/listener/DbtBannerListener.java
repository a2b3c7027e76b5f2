// Stand-in for the ad service's banner ad listener.
package com.valdarix.ad.listener;

public interface DbtBannerListener {
    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    void onShowAd();

    void onCloseAd();

    void onClickAd();
}
