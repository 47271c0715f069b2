/*
 * Response wrapper with a status, a message and the comment list. Each CommentBean holds the
 * author name, text and time as plain strings, with no parsing done here.
 */
package com.valdelio.ebooksystem.model.comment;

import java.util.List;

// A course's comments, newest first.
public class CommentData {

    private String status;
    private String msg;
    private List<CommentBean> list;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<CommentBean> getList() {
        return list;
    }

    public static class CommentBean {
        private String user_name;
        private String content;
        private String time;

        public String getUser_name() {
            return user_name;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
