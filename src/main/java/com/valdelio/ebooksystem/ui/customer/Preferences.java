/*
 * Stores chat login settings in the "info" SharedPreferences file behind a singleton, and each
 * getter falls back to a Constant default. login reads the stored username and password and hands
 * them to loginEasemob. loginEasemob calls ChatClient.login and reports through an
 * EventBusLoginSuccess posted on the EventBus. Depending on the error, it registers the account
 * through createAccount and logs in again, or logs out and retries, or reports failure and makes
 * one extra attempt under a random username, guarded by FIRSTLOGINFAILED. Setters write with
 * commit, so each value is on disk when they return.
 */
package com.valdelio.ebooksystem.ui.customer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.model.eventbus.EventBusLoginSuccess;
import com.valdelio.ebooksystem.utils.crypt.MD5;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;

import org.greenrobot.eventbus.EventBus;

public class Preferences {
    private final String TAG = Preferences.class.getSimpleName();
    private static Preferences instance;
    // db
    private static String PREFERENCE_NAME = "info";
    private SharedPreferences pref = null;
    private SharedPreferences.Editor editor = null;

    private static String KEY_USERNAME = "user";
    private static String KEY_USERPWD = "pwd";
    private static String KEY_APPKEY = "appkey";
    private static String KEY_CUSTOMER_ACCOUNT = "customer_account";
    private static String KEY_NICKNAME = "nickname";
    private static String KEY_TENANT_ID = "48966";
    private static String KEY_PROJECT_ID = "projectId";

    /**
     * Set true when login falls back to a random username, and no further fallback starts while
     * it is true. ChatLoginActivity sets it to false right after starting a login.
     */
    public static boolean FIRSTLOGINFAILED;

    /**
     * Created from the App context on first use and reused afterwards.
     */
    public static Preferences getInstance() {
        if (instance == null) {
            synchronized (Preferences.class) {
                if (instance == null) {
                    instance = new Preferences();
                    instance.pref = App.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
                    instance.editor = instance.pref.edit();
                }
            }
        }

        return instance;
    }

    /**
     * Unlike getInstance, init always builds a new instance bound to the given context, replacing
     * any earlier one.
     */
    public static void init(Context cxt) {
        instance = new Preferences();
        instance.pref = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        instance.editor = instance.pref.edit();
    }

    public synchronized String getUserName() {
        return pref.getString(KEY_USERNAME, Constant.DEFAULT_ACCOUNT_USERNAME);
    }

    public synchronized String getUserPWD() {
        return pref.getString(KEY_USERPWD, Constant.DEFAULT_ACCOUNT_PWD);
    }

    public synchronized void setAppKey(String appKey) {
        editor.putString(KEY_APPKEY, appKey);
        editor.commit();
    }

    public synchronized void setUserName(String user) {
        editor.putString(KEY_USERNAME, user);
        editor.commit();
    }

    public synchronized void setPWD(String pwd) {
        editor.putString(KEY_USERPWD, pwd);
        editor.commit();
    }

    public synchronized String getAppKey() {
        return pref.getString(KEY_APPKEY, Constant.DEFAULT_CUSTOMER_APPKEY);
    }

    public synchronized String getTenantId(){
        return pref.getString(KEY_TENANT_ID, Constant.DEFAULT_TENANT_ID);
    }

    public synchronized void setTenantId(String tenantId) {
        editor.putString(KEY_TENANT_ID, tenantId);
        editor.commit();
    }

    public void setCustomerAccount(String customer_account) {
        editor.putString(KEY_CUSTOMER_ACCOUNT, customer_account);
        editor.commit();
    }

    public String getCustomerAccount() {
        return pref.getString(KEY_CUSTOMER_ACCOUNT, Constant.DEFAULT_CUSTOMER_ACCOUNT);
    }

    public void setNickName(String name) {
        editor.putString(KEY_NICKNAME, name);
        editor.commit();
    }

    public String getNickName() {
        return pref.getString(KEY_NICKNAME, Constant.DEFAULT_NICK_NAME);
    }

    public synchronized String getProjectId() {
        return pref.getString(KEY_PROJECT_ID, Constant.DEFAULT_PROJECT_ID);
    }

    public synchronized void setSettingProjectId(String projectId) {
        editor.putString(KEY_PROJECT_ID, projectId).commit();
    }


    /**
     * 登录客服帐号
     */

    public synchronized void login() {
        // Both getters default to non-empty constants, so with nothing saved the login uses the
        // default account.
        String username = Preferences.getInstance().getUserName();
        String pwd = Preferences.getInstance().getUserPWD();
        // The literal "null" in any letter case counts as missing. Such a name posts no event at
        // all.
        if (username == null || username.isEmpty() || username.equalsIgnoreCase("null")) {
            return;
        } else {

            loginEasemob(username, pwd);
        }
    }

    /**
     * MD5.stringMD5 of the name followed by System.currentTimeMillis(), so calls in different
     * milliseconds give different names.
     */
    private String getRandomUsername(String username){
        return MD5.stringMD5(username) + System.currentTimeMillis();
    }

    private synchronized void loginEasemob(final String username, final String password) {
        final String loginUsername;
        // A null or empty name is replaced by a random one for the login call. The event still
        // records the name as given.
        if(username == null || username.isEmpty()){
            loginUsername = getRandomUsername(username);
        }else{
            loginUsername = username;
        }
        final String finalPassword;
        // An empty password falls back to a fixed value. That value is also what createAccount and
        // the retry after logout receive.
        if (password == null || password.isEmpty()) {
            finalPassword = "1234567890";
        } else {
            finalPassword = password;
        }
        // One event per attempt. loginSuccess stays false unless onSuccess runs, so every failure
        // path posts this object as a failure. It carries the username and password as passed in,
        // not the substituted ones.
        final EventBusLoginSuccess eventBusLoginSuccess = new EventBusLoginSuccess();
        eventBusLoginSuccess.setUserName(username);
        eventBusLoginSuccess.setUserPWD(password);
        try {
            ChatClient.getInstance().login(loginUsername, finalPassword, new Callback() {
                @Override
                public void onSuccess() {
                    eventBusLoginSuccess.loginSuccess = true;
                    EventBus.getDefault().post(eventBusLoginSuccess);
                }

                @Override
                public void onError(int code, String error) {
                    // The message is set before branching, so a failure posted by the logout
                    // branch or the last branch carries this error's code and text.
                    eventBusLoginSuccess.setErrorMsg("联系客服失败：" + code + "," + error+",请重新联系客服");
                    // Code 204 or "user doesn't exist" registers the account and then logs in
                    // again. Code 200 or "already login" logs out and retries. Those retries post
                    // the result. Any other error posts the failure, and the first one also
                    // retries once under a random username behind it.
                    if (code == 204 || error.equals("User dosn't exist") || error.equals("User doesn't exist")) {
                        createAccount(username, finalPassword);
                    }else if (code == 200 || error.equals("User is already login")) {
                        ChatClient.getInstance().logout(true, new Callback() {
                            @Override
                            public void onSuccess() {
                                loginEasemob(username, finalPassword);
                            }

                            @Override
                            public void onError(int code, String error) {
                                EventBus.getDefault().post(eventBusLoginSuccess);
                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }
                        });
                    }else{
                        EventBus.getDefault().post(eventBusLoginSuccess);
                        if (FIRSTLOGINFAILED) return;
                        FIRSTLOGINFAILED = true;
                        // The fallback gets the original password rather than finalPassword;
                        // loginEasemob substitutes again if it is empty. Its own failure posts a
                        // second event.
                        String randomUsername = getRandomUsername(username);
                        loginEasemob(randomUsername, password);
                    }
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        } catch (Exception e) {
            // An exception thrown while starting the login is only logged. No event is posted, so
            // a waiting ChatLoginActivity gets no result.
            Log.e(TAG, "[login] error", e);
        }
    }

    private void logoutEasemob(){
        ChatClient.getInstance().logout(true, new Callback() {
            @Override
            public void onSuccess() {

            }
            @Override
            public void onError(int code, String error) {

            }
            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * 创建账户
     *
     */
    public synchronized void createAccount(final String uname, final String upwd) {
        // Success logs in with the same credentials. An error posts a failed login event with a
        // message mapped from its code, which ChatLoginActivity shows.
        ChatClient.getInstance().createAccount(uname, upwd, new Callback() {
            @Override
            public void onSuccess() {
                loginEasemob(uname, upwd);
            }

            @Override
            public void onError(int code, String error) {
                // A new event rather than the login attempt's, so its username and password stay
                // unset and loginSuccess is false. For example, code 203 maps to the user-exists
                // text, and any unlisted code maps to the generic registration failure.
                EventBusLoginSuccess failure = new EventBusLoginSuccess();
                if (code == 2) {
                    failure.setErrorMsg("网络不可用");
                } else if (code == 203) {
                    failure.setErrorMsg("用户已经存在");
                } else if (code == 202) {
                    failure.setErrorMsg("无开放注册权限");
                } else if (code == 205) {
                    failure.setErrorMsg("用户名非法");
                } else {
                    failure.setErrorMsg("注册客服信息失败");
                }
                EventBus.getDefault().post(failure);
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }
}
