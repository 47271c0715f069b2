/*
 * Base for the app's activities. It reports each page's start and end to MobclickAgent on resume
 * and pause. Its init overloads record the calling activity and can register it with the default
 * EventBus and bind its views. onDestroy removes any EventBus registration, so subclasses need not
 * unregister themselves.
 */
package com.valdelio.ebooksystem.ui;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * init 的参数：第二个为是否注册 EventBus（只有带 @Subscribe 的页面传 true），四参数版的第三个为是否绑定视图
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Stays null until init runs; until then getSubActivity falls back to this.
     */
    private Activity subActivity;

    public void init(Activity activity, boolean statusBar) {
        init(activity, statusBar, false);
    }

    public void init(Activity activity, boolean statusBar, boolean registerEventBus) {
        subActivity = activity;
        // The isRegistered check lets init run more than once without EventBus rejecting a second
        // register call.
        if (registerEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void init(Activity activity, boolean statusBar, boolean registerEventBus, boolean bindViews) {
        init(activity, statusBar, registerEventBus);
        // ButterKnife.bind(this) looks up views in the activity's content, so this overload must
        // be called after setContentView.
        if (bindViews) {
            ButterKnife.bind(this);
        }
    }

    public Activity getSubActivity() {
        return subActivity != null ? subActivity : this;
    }

    /**
     * 友盟页面统计的名称
     */
    public String getUMTag() {
        // Uses the runtime subclass name, so each subclass reports under its own name unless it
        // overrides this.
        return getClass().getSimpleName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onPageEnd are paired by this tag, so an override of getUMTag must return
        // the same value on both calls.
        MobclickAgent.onPageStart(getUMTag());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getUMTag());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
