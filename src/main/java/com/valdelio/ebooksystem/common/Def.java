/*
 * Shared constants and the app's offline storage directory.
 */
package com.valdelio.ebooksystem.common;

import java.io.File;

public class Def {
    // 接口域名，可由系统属性 api.domain 指定
    public static final String DOMAIN_API = System.getProperty("api.domain", "http://api.example");
    // 为 3 时下拉刷新检查更新
    public static int POP_SHOW = 0;
    public static final String KEY_AUTHOR_CODE = "key_author_code";
    public static final String VALUE_AUTHOR_CODE = "value_author_code";

    /**
     * getExternalFilesDir returns null when external storage is unavailable, so the method falls
     * back to files/offline in internal storage and creates the directory before returning its
     * path.
     */
    public static String appExternalDirForOffline() {
        File dir = App.getInstance().getExternalFilesDir("offline");
        if (dir == null) {
            dir = new File(App.getInstance().getFilesDir(), "offline");
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
