/*
 * Stores the signed-in account as a single DBFlow row and announces changes to it over EventBus.
 * save wipes the table before writing, so getCurrentUserInfo's single-row query sees only the
 * latest account and returns a blank instance when none is stored. Saving and deleting both
 * refresh the BugHdUtil values and post a sticky UserLoginStateChangeEvent. getCurrentIsSign asks
 * the server for the login status and reports it through IsSignCallBack.
 */
package com.valdelio.ebooksystem.db;

import android.util.Log;

import com.valdelio.ebooksystem.event.UserLoginStateChangeEvent;
import com.valdelio.ebooksystem.model.LoginStatus;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.account.model.LoginResultData;
import com.valdelio.ebooksystem.utils.BugHdUtil;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@Table(database = AppDatabase.class)
public class UserInfo extends BaseModel {
    private final String TAG = UserInfo.class.getSimpleName();
    /**
     * The primary key that delete uses to find this row.
     */
    @PrimaryKey
    @Column
    public String userId = "";
    @SerializedName(value = "user_name")
    @Column
    public String username = "";
    @SerializedName(value = "nick_name")
    @Column
    public String nickname = "";
    @SerializedName(value = "avatar_src")
    @Column
    public String avatar = "";
    @SerializedName(value = "pwd")
    @Column
    public String password = "";
    @SerializedName(value = "mobile")
    @Column
    public String mobile = "";
    @SerializedName(value = "email")
    @Column
    public String email = "";
    @SerializedName(value = "surplus_score")
    @Column
    public String balance = "";
    @Column
    public String sessionId = "";
    @Column
    public boolean isLogged;

    @Override
    public void save() {
        // Deleting every row first keeps the table at one row at most, so querySingle in
        // getCurrentUserInfo returns this account.
        new Delete().from(UserInfo.class).query();
        super.save();
        /**在用户登录和退出登录时更新bugHdInit的信息*/
        BugHdUtil.initCustomizeValues();
        // Sticky, so subscribers that register later still receive the latest login state.
        EventBus.getDefault().postSticky(new UserLoginStateChangeEvent(this));
        //登录之后环信也需要登录
        try {
            // Only posts the credentials bean when a user id is present, reusing the stored
            // password; any failure is logged and does not undo the save.
            if (userId != null && !userId.isEmpty()) {
                LoginResultData.DataBean.AccountBean.EaseMobBean easeMobBean = new LoginResultData.DataBean.AccountBean.EaseMobBean();
                easeMobBean.setUsername(userId);
                easeMobBean.setPassword(password);
                EventBus.getDefault().post(easeMobBean);
            }
        } catch (Exception e) {
            Log.e(TAG, "save() error", e);
        }
    }

    @Override
    public void delete() {
        super.delete();
        /**在用户登录和退出登录时更新bugHdInit的信息*/
        BugHdUtil.initCustomizeValues();
        // The event is built without a user, which subscribers receive as the signed-out state.
        EventBus.getDefault().postSticky(new UserLoginStateChangeEvent());

    }

    public static UserInfo getCurrentUserInfo() {
        UserInfo userInfo = new Select().from(UserInfo.class).querySingle();

        // Never returns null; with no stored row the caller gets a new UserInfo whose strings are
        // empty and isLogged is false.
        return null == userInfo ? new UserInfo() : userInfo;
    }
    public static void getCurrentIsSign(final IsSignCallBack callBack){
        ZaxueService.getLoginStatus()
                .compose(RxUtil.mainAsync())
                .subscribe(
                        new Action1<LoginStatus>() {
                            @Override
                            public void call(LoginStatus loginStatus) {
                                // A status of "0" means signed in; a null status or any other
                                // value calls unSign, and a failed request calls error instead.
                                if (loginStatus != null && "0".equals(loginStatus.getStatus())){
                                    callBack.sign();
                                }else {
                                    callBack.unSign();
                                }

                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callBack.error();
                            }
                        }

                );
    }

    public boolean isLogged() {
        return isLogged;
    }


    public interface IsSignCallBack{
       void sign();
        void unSign();
        void error();
    }
}
