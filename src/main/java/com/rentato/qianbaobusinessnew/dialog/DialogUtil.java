/*
 * Static helpers that show a PermissionDialog straight away and act on its two buttons.
 * showConfirmDialog turns submit into true and cancel into false for an OnConfirmResult.
 * permissionsDialog opens a settings screen on submit and ignores cancel. The screen it opens
 * depends on the device brand read from CommInfo.
 */
package com.rentato.qianbaobusinessnew.dialog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.rentato.qianbaobusinessnew.tool.CommInfo;
import com.rentato.qianbaobusinessnew.tool.FloatWindowManager;
import com.rentato.qianbaobusinessnew.tool.ToastManager;

public class DialogUtil {
    /**
     * The result object is called on either button with no null check, so it must not be null.
     */
    public static void showConfirmDialog(Activity activity,String tips,final FloatWindowManager.OnConfirmResult result) {
        new PermissionDialog.Builder(activity,tips)
                .setOnSelectListener(new PermissionDialog.OnSelectListener() {
                    @Override
                    public void onSubmit() {
                        result.confirmResult(true);
                    }

                    @Override
                    public void onCancel() {
                            result.confirmResult(false);
                    }
                })
                .build();
    }

//    权限弹框
    public static void permissionsDialog(Activity activity,String tips) {
        new PermissionDialog.Builder(activity,tips)
                .setOnSelectListener(new PermissionDialog.OnSelectListener() {
                    @Override
                    public void onSubmit() {
                        // Brands are compared without regard to case, so "HUAWEI" and "huawei"
                        // both match. A null brand fails both checks and goes to the last branch.
                        if (CommInfo.getInstance().getBRAND() != null && CommInfo.getInstance().getBRAND().equalsIgnoreCase("Huawei")) {
                            // The explicit component set below decides which activity opens; the
                            // action string is only carried along. FLAG_ACTIVITY_NEW_TASK starts
                            // it in a separate task.
                            Intent intent = new Intent("demo.example.tiaozhuan");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(new ComponentName("com.huawei.systemmanager",
                                    "com.huawei.permissionmanager.ui.MainActivity"));
                            activity.startActivity(intent);
                        } else if (CommInfo.getInstance().getBRAND() != null && CommInfo.getInstance().getBRAND().equalsIgnoreCase("samsung")) {
                            // Samsung devices get the general security settings screen, plus a
                            // toast telling the user which section to use.
                            Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                            activity.startActivity(intent);
                            ToastManager.showNDebug(activity, "请在(应用程序许可)设置权限");
                        } else {
                            // Any other brand gets this app's own details page, addressed by a
                            // "package:" URI built from the activity's package name.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.parse("package:" + activity.getPackageName());
                            intent.setData(uri);
                            activity.startActivity(intent);
                        }
                    }

                    // Cancel only closes the dialog; no settings screen is opened.
                    @Override
                    public void onCancel() {
                    }
                })
                .build();
    }
}
