/*
 * Wraps one private preferences file so that callers can save and read ints, booleans and strings
 * through Object-typed methods, with the type chosen by instanceof. Writes go through apply, which
 * returns before the disk write ends while later reads already see the new value.
 */
package com.ly.happyxxx.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Stores and reads values by their type in one preferences file. */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "share_data";

    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else {
            // Any other type, such as Long or Float, is stored as its String.valueOf text, and
            // null is stored as "null".
            editor.putString(key, String.valueOf(data));
        }
        editor.apply();
    }

    /** The value stored under key, or defValue, read by defValue's type. */
    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defValue instanceof Integer) {
            // The key must have been saved with the same type; a value stored under a different
            // type makes SharedPreferences throw ClassCastException.
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        }
        // Any defValue that is neither Integer nor Boolean reads a string, so a Long saved as 5L
        // comes back as "5".
        return sp.getString(key, String.valueOf(defValue));
    }
}
