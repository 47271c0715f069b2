/*
 * Writes single values into the private preferences file "settings" of the App instance. Each
 * setter stores one key and saves it with apply().
 */
package com.valdelio.ebooksystem.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdelio.ebooksystem.common.App;

public class SharedPreferenceUtil {
    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static void setFocusTag(String tag) {
        // apply updates the in-memory value at once and writes it to disk in the background.
        prefs().edit().putString("focus_tag", tag).apply();
    }

    public static void setUserType(int type) {
        prefs().edit().putInt("user_type", type).apply();
    }

    public static void setAnimation(int animation) {
        prefs().edit().putInt("animation", animation).apply();
    }
}
