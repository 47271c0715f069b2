/*
 * Reads the is_show_head query parameter of a link and turns it into a UrlOperation through Gson.
 */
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
        Uri uri = Uri.parse(url);
        // tel:、mailto: 之类没有参数（getQueryParameter 会抛异常）
        String head = uri.isHierarchical() ? uri.getQueryParameter("is_show_head") : null;
        if (TextUtils.isEmpty(head)) {
            return null;
        }
        // Only is_show_head is set, so tn stays null; for example ?is_show_head=show_none gives
        // SHOW_NONE, while an unknown value gives a non-null result whose enum is null.
        JsonObject json = new JsonObject();
        json.addProperty("is_show_head", head);
        return new Gson().fromJson(json, UrlOperation.class);
    }
}
