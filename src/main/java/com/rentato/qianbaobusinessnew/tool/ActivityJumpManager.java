/*
 * Static helpers that start another screen and can finish the caller right after starting it.
 */
package com.rentato.qianbaobusinessnew.tool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转，isFinish 为 true 时关闭当前页面
 */
public class ActivityJumpManager {

    public static void gotoActivity(Activity activity, Class<?> cls, boolean isFinish, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            // A null bundle starts the screen with no extras.
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
    }

    public static void gotoActivity(Activity activity, Class<?> cls, boolean isFinish, int requestCode) {
        // This variant passes no extras and asks for a result under requestCode.
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
        if (isFinish) {
            activity.finish();
        }
    }
}
