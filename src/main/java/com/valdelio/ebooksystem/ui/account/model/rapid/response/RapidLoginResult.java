/*
 * Maps the login reply: status and msg at the top level, and the user under data.user_info as the
 * app's UserInfo record. Either data or user_info may be absent, and LoginActivity checks both
 * before using them.
 */
package com.valdelio.ebooksystem.ui.account.model.rapid.response;

import com.valdelio.ebooksystem.db.UserInfo;

// Login result: status "0" with the user, else msg says why.
public class RapidLoginResult {

    private String status;
    private String msg;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UserInfo user_info;

        public UserInfo getUser_info() {
            return user_info;
        }
    }
}
