/*
 * Writes play and download events to the Android log at info level, tagged with the class's simple
 * name. Each call produces one line with every argument labelled, and null arguments print as
 * "null".
 */
package com.valdelio.ebooksystem.service;

import android.util.Log;

public class LogService {
    private static final String TAG = LogService.class.getSimpleName();

    /**
     * 记录播放或下载事件
     */
    public static void videoPlayOrDownload(String type, String action, int value, String groupId, String lessonId,
                                           String mediaId, String extra, String host) {
        Log.i(TAG, type + " " + action + " value=" + value + " group=" + groupId + " lesson=" + lessonId
                + " media=" + mediaId + " extra=" + extra + " host=" + host);
    }
}
