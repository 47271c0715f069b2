package com.valdelio.ebooksystem.ui.coupon;

// Result of claiming a card code.
public class Add_Coupon_Card_Data {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
