/*
 * Shows a confirm dialog with two buttons and reports the choice through an AlertAction. The
 * dialog is built and shown inside a Runnable on the activity's UI thread, so the callbacks also
 * run on that thread.
 */
package com.valdelio.ebooksystem.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

public class AlertDialogUtil {

    /**
     * positive runs for the 确定 button and negative for 取消. The dialog can't be cancelled any other
     * way, so each dismissal by the user runs exactly one of them.
     */
    public interface AlertAction {
        void positive();

        void negative();
    }

    /**
     * 可在任意线程调用，对话框总是在主线程显示；title 为空时不显示标题
     */
    public static void showAlert(final Activity activity, final String message, final String title, final AlertAction action) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing activity can't host a new dialog window, so it is skipped and
                // neither callback runs.
                if (activity.isFinishing()) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A null action is allowed; the buttons then only dismiss the
                                // dialog.
                                if (action != null) {
                                    action.positive();
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (action != null) {
                                    action.negative();
                                }
                            }
                        });
                if (!TextUtils.isEmpty(title)) {
                    builder.setTitle(title);
                }
                builder.show();
            }
        });
    }
}
