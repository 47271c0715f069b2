/*
 * Holds one push message as three strings (title, content and time), readable only through
 * getters.
 */
package com.valdelio.ebooksystem.xinge.bean;

// A stored push message.
public class XGNotification {

    private String title;
    private String content;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
