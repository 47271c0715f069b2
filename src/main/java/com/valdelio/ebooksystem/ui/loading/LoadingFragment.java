/*
 * Puts a LoadingControl on the fragment's root view during init and offers start, success and
 * error calls that subclasses wrap around their requests; a tap on the error view calls
 * errorViewClick, which does nothing unless overridden.
 */
package com.valdelio.ebooksystem.ui.loading;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.valdelio.ebooksystem.ui.BaseFragment;

/**
 * 带加载状态的 Fragment：出错时显示 emptyString，点击调用 errorViewClick
 */
public class LoadingFragment extends BaseFragment {
    private String emptyString = "加载失败，点击重试";
    private LoadingControl loadingControl;

    @Override
    public void init(Fragment fragment, boolean statusBar, boolean registerEventBus, View root) {
        super.init(fragment, statusBar, registerEventBus, root);
        loadingControl = new LoadingControl((ViewGroup) root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorViewClick();
            }
        });
    }

    public void setEmptyString(String emptyString) {
        // Only the next LoadingError call uses it; an error view already on screen keeps its text.
        this.emptyString = emptyString;
    }

    public void LoadingStart() {
        setState(LoadingControl.LoadingState.LOADING, "加载中...");
    }

    public void LoadingSuccess() {
        // The message is null because SUCCESS only hides the overlay.
        setState(LoadingControl.LoadingState.SUCCESS, null);
    }

    public void LoadingError() {
        setState(LoadingControl.LoadingState.ERROR, emptyString);
    }

    private void setState(LoadingControl.LoadingState state, String message) {
        // 视图已销毁时（请求晚于 onDestroyView 返回）不处理
        if (loadingControl != null && getView() != null) {
            loadingControl.setState(state, message);
        }
    }

    /**
     * 点击错误视图时调用，子类重写以重新加载
     */
    public void errorViewClick() {
    }
}
