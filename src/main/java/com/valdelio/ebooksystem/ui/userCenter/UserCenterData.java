package com.valdelio.ebooksystem.ui.userCenter;

import com.valdelio.ebooksystem.model.UrlOperation;

// User center: status "0" means signed in; the user info page link.
public class UserCenterData {

    private String status;
    private String user_info_url;
    private UrlOperation user_info_url_op;

    public String getStatus() {
        return status;
    }

    public String getUser_info_url() {
        return user_info_url;
    }

    public UrlOperation getUser_info_url_op() {
        return user_info_url_op;
    }
}
