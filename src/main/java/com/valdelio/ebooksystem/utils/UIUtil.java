/*
 * Colors the window's status bar or navigation bar from a color resource id, resolved through
 * ContextCompat.
 */
package com.valdelio.ebooksystem.utils;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

public class UIUtil {
    public static void setWindowStatusBarColor(Activity activity, int colorRes) {
        // Window.setStatusBarColor exists only from API 21 on, so callers need that level.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static void setWindowNavigationBarColor(Activity activity, int colorRes) {
        activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
