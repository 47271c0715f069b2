package com.valdelio.ebooksystem.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// How a link opens: "tn" names the target type, "is_show_head" the title bar mode.
public class UrlOperation implements Serializable {

    private String tn;
    private ShowHeadType is_show_head;

    public enum ShowHeadType {
        @SerializedName("show_all")
        SHOW_ALL,
        @SerializedName("show_none")
        SHOW_NONE
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public ShowHeadType getIs_show_head() {
        return is_show_head;
    }
}
