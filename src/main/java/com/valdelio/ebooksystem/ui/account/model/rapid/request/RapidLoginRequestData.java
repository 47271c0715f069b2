package com.valdelio.ebooksystem.ui.account.model.rapid.request;

// Request body of the mobile + password login.
public class RapidLoginRequestData {

    private String mobile;
    private String password;

    public RapidLoginRequestData(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }
}
