/*
 * Converts dp to pixels by multiplying by the display density and adding 0.5, so 10dp at density
 * 2.0 gives 20.5.
 */
package com.valdelio.ebooksystem.utils;

import android.content.Context;

public class ScreenDensityUtil {

    /**
     * dp 转 px
     */
    public static float dip2px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density + 0.5f;
    }
}
