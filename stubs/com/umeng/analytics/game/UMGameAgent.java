/*
 * Stand-in for Umeng's game SDK, which is not served: it hands each report on to
 * MobclickAgent of Umeng's common SDK. The level calls carry no Context, so it keeps the
 * application context from init(Context), which the game's activity calls.
 */
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent {
    private static Context context;

    public static void init(Context context) {
        UMGameAgent.context = context.getApplicationContext();
    }

    public static void onProfileSignIn(String id) {
        MobclickAgent.onProfileSignIn(id);
    }

    public static void onEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    public static void startLevel(String level) {
        MobclickAgent.onEvent(context, "start_level", level);
    }

    public static void finishLevel(String level) {
        MobclickAgent.onEvent(context, "finish_level", level);
    }
}
