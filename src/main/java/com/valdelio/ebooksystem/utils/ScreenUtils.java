/*
 * Reads screen measurements: the status bar height from the platform's dimension resource, and the
 * display size, which is cached in two static fields.
 */
package com.valdelio.ebooksystem.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    /**
     * Zero until calcScreenSize has run; each later call overwrites both fields.
     */
    public static int screenWidth;
    public static int screenHeight;

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, so the height then falls back
        // to 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void calcScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
