package com.valdelio.ebooksystem.model;

// Login state of the session: status "0" means signed in.
public class LoginStatus {

    private String status;

    public String getStatus() {
        return status;
    }
}
