/*
 * Adds a LoadingControl over the activity's android.R.id.content frame when init runs, maps each
 * state to its message, and by default answers a tap on the error view only by switching back to
 * the loading message.
 */
package com.valdelio.ebooksystem.ui.loading;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valdelio.ebooksystem.ui.BaseActivity;

/**
 * 带加载状态的 Activity：状态视图盖在 content 上，出错时点击调用 onErrorViewClick
 */
public class LoadingActivity extends BaseActivity {
    private String emptyMessage = "暂无数据";
    private LoadingControl loadingControl;

    @Override
    public void init(Activity activity, boolean statusBar, boolean registerEventBus, boolean bindViews) {
        super.init(activity, statusBar, registerEventBus, bindViews);
        // Built only here, so setLoadingState and setEmptyMessage need init to have run first.
        loadingControl = new LoadingControl((ViewGroup) findViewById(android.R.id.content), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onErrorViewClick();
            }
        });
    }

    public void setLoadingState(LoadingControl.LoadingState state) {
        String message = state == LoadingControl.LoadingState.ERROR ? "加载失败，点击重试"
                : state == LoadingControl.LoadingState.EMPTY ? emptyMessage : "加载中...";
        loadingControl.setState(state, message);
    }

    public void setEmptyMessage(String emptyMessage) {
        this.emptyMessage = emptyMessage;
        // If the state view is visible its text changes at once; otherwise the new message appears
        // with the next EMPTY state.
        if (loadingControl.getStateView().getVisibility() == View.VISIBLE) {
            loadingControl.getStateView().setText(emptyMessage);
        }
    }

    public void onErrorViewClick() {
        setLoadingState(LoadingControl.LoadingState.LOADING);
    }
}
