package com.valdelio.ebooksystem.model.payment;

// An order's payment state: status "paid" or "unpaid", msg for the user.
public class PayResultStatus {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
