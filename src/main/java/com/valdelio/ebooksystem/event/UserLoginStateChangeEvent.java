package com.valdelio.ebooksystem.event;

import com.valdelio.ebooksystem.db.UserInfo;

// The user logged in (with the user) or out (without).
public class UserLoginStateChangeEvent {

    private UserInfo userInfo;

    public UserLoginStateChangeEvent() {
    }

    public UserLoginStateChangeEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
