/*
 * Stand-in for the Yungao ad SDK, which is not served; an ad service is not rebuilt and
 * nothing goes to the network. A key given to init loads; an empty or unknown key fails.
 * An advert that shows is a placeholder: one solid colour with the word "AD".
 */
package com.yungao.jhsdk.manager;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.yungao.jhsdk.SDKConfiguration;

import java.util.HashSet;
import java.util.Set;

abstract class AdViewManager {
    private final Set<String> keys = new HashSet<>();

    public void init(SDKConfiguration configuration, String key) {
        keys.add(key);
    }

    boolean isKnown(String key) {
        return !TextUtils.isEmpty(key) && keys.contains(key);
    }

    static View placeholder(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }
}
