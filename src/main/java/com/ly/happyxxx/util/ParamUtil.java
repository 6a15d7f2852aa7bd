/*
 * Gathers the package name, version name, channel, Android ID, device model and OS release into
 * one JSON object and returns its text.
 */
package com.ly.happyxxx.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.meituan.android.walle.WalleChannelReader;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamUtil {
    /** The device and app parameters the game sends its server, as a JSON object. */
    public static String getParem(Context context) {
        JSONObject param = new JSONObject();
        try {
            param.put("packageName", context.getPackageName());
            param.put("versionName", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            // Walle reads the channel from the installed APK; "ceshi" is the value returned when
            // the APK carries none.
            param.put("channel", WalleChannelReader.getChannel(context.getApplicationContext(), "ceshi"));
            param.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            param.put("model", Build.MODEL);
            param.put("release", Build.VERSION.RELEASE);
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return param.toString();
    }
}
