// Stand-in for the ad service's rewarded video listener.
package com.valdarix.ad.listener;

public interface DbtVideoListener {
    void onVideoAdFailedToLoad(String error);

    void onVideoAdLoaded();

    void onVideoStarted();

    void onVideoRewarded(String rewardName);

    void onVideoCompleted();

    void onVideoAdClosed();
}
