/*
 * Shows a fixed notice that a new version exists. Its confirm button has no listener, so tapping
 * it only dismisses the dialog.
 */
package com.valdelio.ebooksystem.utils.checkApp;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 升级提示
 */
public class ShowPopAgent {
    public static void showPopUpdate(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("发现新版本，请及时更新").setPositiveButton("确定", null).show();
    }
}
