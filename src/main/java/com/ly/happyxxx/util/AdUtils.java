/*
 * Bridges the app to the ad SDK's managers. One call asks for a big-image advert by key. The other
 * requests a video and turns each SDK callback into the matching FullScreenVideoListener call,
 * passing on the ad key it was given, so the listener can tell which advert reported.
 */
package com.ly.happyxxx.util;

import android.app.Activity;
import android.content.Context;

import com.yungao.jhsdk.interfaces.AdViewRewardVideoListener;
import com.yungao.jhsdk.manager.AdViewNativeTemplateManager;
import com.yungao.jhsdk.manager.AdViewRewardVideoManager;

public class AdUtils {
    /** Preloads the big-image advert of that key. */
    public static void loadImaAd(Context context, String key) {
        // AppActivity.showBigImage later asks this same manager for the advert's view by key.
        AdViewNativeTemplateManager.getInstance(context).requestAd(context, key);
    }

    /** Loads a full-screen video through the reward-video manager, passing each callback on. */
    public static void loadFullScreenVideo(Activity activity, String key, final FullScreenVideoListener listener) {
        AdViewRewardVideoManager.getInstance(activity).requestAd(activity, key, new AdViewRewardVideoListener() {
            @Override
            public void onAdRecieved(String adKey) {
                listener.onFullScreenVideoAdLoad(adKey);
            }

            @Override
            public void onAdFailed(String adKey) {
                // The SDK callback carries no reason, so every failure reaches the listener as
                // code -1 with the same fixed message.
                listener.onError(-1, "load failed", adKey);
            }

            @Override
            public void onAdRewardVideoCached(String adKey) {
                listener.onFullScreenVideoCached(adKey);
            }

            @Override
            public void onAdDisplay(String adKey) {
                listener.onAdShow(adKey);
            }

            @Override
            public void onAdClick(String adKey) {
                listener.onAdVideoBarClick(adKey);
            }

            @Override
            public void onAdRewardVideoComplete(String adKey) {
                listener.onVideoComplete(adKey);
            }

            @Override
            public void onAdRewardVideoReward(String adKey) {
            }

            @Override
            public void onAdClose(String adKey) {
                listener.onAdClose(adKey);
            }
        });
    }
}
