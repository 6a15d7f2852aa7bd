/*
 * Stand-in for the Yungao ad SDK, which is not served: a rewarded video loads at once for a
 * known key and, shown, plays at once through display, complete, reward and close.
 */
package com.yungao.jhsdk.manager;

import android.app.Activity;
import android.content.Context;

import com.yungao.jhsdk.interfaces.AdViewRewardVideoListener;

import java.util.HashMap;
import java.util.Map;

public class AdViewRewardVideoManager extends AdViewManager {
    private static AdViewRewardVideoManager instance;
    private final Map<String, AdViewRewardVideoListener> listeners = new HashMap<>();

    public static synchronized AdViewRewardVideoManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewRewardVideoManager();
        }
        return instance;
    }

    public void requestAd(Context context, String key, AdViewRewardVideoListener listener) {
        if (!isKnown(key)) {
            listener.onAdFailed(key);
            return;
        }
        listeners.put(key, listener);
        listener.onAdRecieved(key);
    }

    public void showRewardVideo(Activity activity, String key) {
        AdViewRewardVideoListener listener = listeners.get(key);
        listener.onAdDisplay(key);
        listener.onAdRewardVideoComplete(key);
        listener.onAdRewardVideoReward(key);
        listener.onAdClose(key);
    }
}
