/*
 * Swaps a page between its content and one full-size message view: any state other than SUCCESS
 * hides the parent's visible children and shows the message, and SUCCESS shows again exactly the
 * children it hid.
 */
package com.valdelio.ebooksystem.ui.loading;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载状态视图：盖在页面内容上的一行提示，出错或为空时可点击重试
 */
public class LoadingControl {
    public enum LoadingState {
        LOADING, SUCCESS, ERROR, EMPTY
    }

    private final ViewGroup parent;
    private final TextView stateView;
    /**
     * Children this control set to GONE; children that were already hidden are never recorded, so
     * SUCCESS leaves them hidden.
     */
    private final List<View> hidden = new ArrayList<>();

    public LoadingControl(ViewGroup parent, View.OnClickListener onRetry) {
        this.parent = parent;
        stateView = new TextView(parent.getContext());
        stateView.setGravity(Gravity.CENTER);
        stateView.setTextColor(Color.DKGRAY);
        stateView.setBackgroundColor(Color.WHITE);
        stateView.setTextSize(16);
        stateView.setVisibility(View.GONE);
        stateView.setOnClickListener(onRetry);
        // Added last with MATCH_PARENT so it fills the parent once the other children are gone.
        parent.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setState(LoadingState state, String message) {
        if (state == LoadingState.SUCCESS) {
            stateView.setVisibility(View.GONE);
            for (View v : hidden) {
                v.setVisibility(View.VISIBLE);
            }
            hidden.clear();
            return;
        }
        // 其余状态时隐藏页面内容，只显示提示
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != stateView && child.getVisibility() == View.VISIBLE) {
                child.setVisibility(View.GONE);
                hidden.add(child);
            }
        }
        stateView.setText(message);
        // Must follow setOnClickListener, which makes the view clickable; during LOADING taps do
        // nothing, so no retry starts mid-load.
        stateView.setClickable(state != LoadingState.LOADING);
        stateView.setVisibility(View.VISIBLE);
    }

    public TextView getStateView() {
        return stateView;
    }
}
