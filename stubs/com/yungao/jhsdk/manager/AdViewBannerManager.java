/*
 * Stand-in for the Yungao ad SDK, which is not served: the banner is a blue placeholder.
 */
package com.yungao.jhsdk.manager;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdViewBannerManager extends AdViewManager {
    private static AdViewBannerManager instance;

    public static synchronized AdViewBannerManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewBannerManager();
        }
        return instance;
    }

    /** The banner's view, or null for a key that was not given to init. */
    public View getAdView(Context context, String key) {
        return isKnown(key) ? placeholder(context, Color.rgb(21, 101, 192)) : null;
    }
}
