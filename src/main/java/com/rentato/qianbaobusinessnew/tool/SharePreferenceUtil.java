/*
 * Reads and writes strings in one private preferences file; writes use apply, so they reach disk
 * asynchronously.
 */
package com.rentato.qianbaobusinessnew.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
    private static final String FILE_NAME = "qianbao_share";
    private final SharedPreferences sp;

    public SharePreferenceUtil(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void savePreferenceString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getPreferenceString(String key) {
        // A missing key reads as an empty string and never as null.
        return sp.getString(key, "");
    }
}
