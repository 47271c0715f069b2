/*
 * Result object with a public loginSuccess flag, name and password fields that can only be set,
 * and an error message that can be read and set; loginSuccess defaults to false.
 */
package com.valdelio.ebooksystem.model.eventbus;

// Result of the customer-service chat login.
public class EventBusLoginSuccess {

    public boolean loginSuccess;
    private String userName;
    private String userPWD;
    private String errorMsg;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPWD(String userPWD) {
        this.userPWD = userPWD;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
