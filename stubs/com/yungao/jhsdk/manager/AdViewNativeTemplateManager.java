/*
 * Stand-in for the Yungao ad SDK, which is not served: a big-image advert loads at once for
 * a known key and shows as an orange placeholder.
 */
package com.yungao.jhsdk.manager;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class AdViewNativeTemplateManager extends AdViewManager {
    private static AdViewNativeTemplateManager instance;
    private final Set<String> loaded = new HashSet<>();

    public static synchronized AdViewNativeTemplateManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewNativeTemplateManager();
        }
        return instance;
    }

    public void requestAd(Context context, String key) {
        if (isKnown(key)) {
            loaded.add(key);
        }
    }

    /** The loaded advert's view, or null for a key that was not loaded. */
    public View getAdView(Context context, String key) {
        return loaded.contains(key) ? placeholder(context, Color.rgb(230, 81, 0)) : null;
    }
}
