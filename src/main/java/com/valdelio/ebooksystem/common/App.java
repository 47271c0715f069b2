/*
 * Application singleton that initializes DBFlow and registers itself on the default EventBus in
 * onCreate, so the static instance and the chat-account subscriber are live before any page runs.
 * showToast and Def.appExternalDirForOffline read that instance, so both need onCreate to have run
 * first.
 */
package com.valdelio.ebooksystem.common;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.valdelio.ebooksystem.ui.account.model.LoginResultData;
import com.valdelio.ebooksystem.ui.customer.Preferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FlowManager.init(this);
        // Without this registration onChatAccount is never delivered; under EventBus's default
        // posting mode it runs on the thread that posted the account.
        EventBus.getDefault().register(this);
    }

    /**
     * 登录后 UserInfo.save 发来客服账号：保存并以该账号登录客服
     */
    @Subscribe
    public void onChatAccount(LoginResultData.DataBean.AccountBean.EaseMobBean account) {
        Preferences.getInstance().setUserName(account.getUsername());
        Preferences.getInstance().setPWD(account.getPassword());
        Preferences.getInstance().login();
    }

    /**
     * 可在任意线程调用，toast 总是在主线程显示
     */
    public static void showToast(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
