/*
 * show and showNDebug have identical bodies, so both display a short toast in every build.
 */
package com.rentato.qianbaobusinessnew.tool;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showNDebug(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
