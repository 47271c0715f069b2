package com.valdelio.ebooksystem.model.comment;

// Result of adding a comment: status "0" ok, else msg says why.
public class CommentAddData {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
