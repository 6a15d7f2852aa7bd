/*
 * Stand-in for the Yungao ad SDK, which is not served: what a rewarded video reports.
 */
package com.yungao.jhsdk.interfaces;

public interface AdViewRewardVideoListener {
    void onAdRecieved(String adKey);

    void onAdFailed(String adKey);

    void onAdRewardVideoCached(String adKey);

    void onAdDisplay(String adKey);

    void onAdClick(String adKey);

    void onAdRewardVideoComplete(String adKey);

    void onAdRewardVideoReward(String adKey);

    void onAdClose(String adKey);
}
