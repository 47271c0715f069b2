package com.valdelio.ebooksystem.model.payment;

// An order created by pay: status "0" ok, with its order_id.
public class PayResult {

    private String status;
    private String msg;
    private String order_id;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrder_id() {
        return order_id;
    }
}
