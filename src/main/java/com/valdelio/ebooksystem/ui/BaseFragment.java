/*
 * Base fragment that binds views from the given root and can register with the default EventBus.
 * It calls onVisible whenever the fragment is both resumed and marked visible to the user, from
 * whichever of the two events comes last.
 */
package com.valdelio.ebooksystem.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * init 总是从 root 绑定视图；第三个参数为是否注册 EventBus，在 onDestroyView 时注销
 */
public class BaseFragment extends Fragment {
    /**
     * Remembers the choice so that onDestroyView unregisters only when init asked for
     * registration.
     */
    private boolean registerEventBus;

    public void init(Fragment fragment, boolean statusBar, boolean registerEventBus, View root) {
        ButterKnife.bind(this, root);
        this.registerEventBus = registerEventBus;
        if (registerEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 对用户可见时调用
     */
    public void onVisible() {
    }

    public String getUMTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before resume is skipped here. onResume then calls onVisible
        // instead, so both orders of the two events reach it.
        if (isVisibleToUser && isResumed()) {
            onVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (registerEventBus && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
