/*
 * Lazily created singleton that shows a short, centered toast using a custom layout with a title
 * text and a body text.
 */
package com.valdelio.ebooksystem.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valdelio.ebooksystem.R;

/**
 * 带标题的 toast
 */
public class ToastCommon {
    private static ToastCommon instance;

    public static ToastCommon getInstance() {
        if (instance == null) {
            instance = new ToastCommon();
        }
        return instance;
    }

    public void ToastShow(Context context, ViewGroup root, String title, String text) {
        // root only supplies layout params; attachToRoot false keeps the view out of it so the
        // toast can own the view.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_common, root, false);
        ((TextView) view.findViewById(R.id.toast_title)).setText(title);
        ((TextView) view.findViewById(R.id.toast_text)).setText(text);
        // Built on the application context so the toast does not hold on to the calling activity.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
