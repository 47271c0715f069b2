package com.valdelio.ebooksystem.common;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valdelio.ebooksystem.model.UrlOperation;

public class UrlHelper {

    /**
     * 从 url 的参数中读取 is_show_head，没有时返回 null
     */
    public static UrlOperation getParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String head = Uri.parse(url).getQueryParameter("is_show_head");
        if (TextUtils.isEmpty(head)) {
            return null;
        }
        JsonObject json = new JsonObject();
        json.addProperty("is_show_head", head);
        return new Gson().fromJson(json, UrlOperation.class);
    }
}
