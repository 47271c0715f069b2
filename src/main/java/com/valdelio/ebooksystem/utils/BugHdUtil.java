/*
 * Writes the current user's id to the info log under the tag BugHdUtil; nothing else is recorded.
 */
package com.valdelio.ebooksystem.utils;

import android.util.Log;

import com.valdelio.ebooksystem.db.UserInfo;

/**
 * 崩溃报告的自定义信息（当前用户），此处只记入日志
 */
public class BugHdUtil {
    public static void initCustomizeValues() {
        Log.i("BugHdUtil", "userId=" + UserInfo.getCurrentUserInfo().userId);
    }
}
