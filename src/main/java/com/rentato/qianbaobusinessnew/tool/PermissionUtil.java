/*
 * Asks the user for Android runtime permissions through RxPermissions and reports the outcome to a
 * PermissionListener. getInstance hands out one shared instance. requestPermission checks the
 * activity first. It skips the dialog when every permission is already held, and otherwise calls
 * onGranted or onRevoked from inside the request subscription.
 */
package com.rentato.qianbaobusinessnew.tool;

import android.app.Activity;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * 权限处理工具类
 */
public class PermissionUtil {
   /**
    * Created lazily by getInstance. The class holds no other state, so all callers share one
    * object with nothing in it.
    */
   static private PermissionUtil permissionUtil;

    public static PermissionUtil getInstance() {
        if (permissionUtil == null) {
            permissionUtil = new PermissionUtil();
        }
        return permissionUtil;
    }

    private PermissionUtil() {
    }

    public interface PermissionListener {
        void onGranted();
        void onRevoked();
    }

    /**
     * 申请权限
     *
     * @param permissionListener 权限申请监听
     */
    public void requestPermission(final Activity act, final PermissionListener permissionListener, final String... permissions) {

        // No request is made for a destroyed activity; onRevoked fires at once. The listener is
        // called here without a null check, so this path needs a non-null listener.
        if (act.isDestroyed()) {
            permissionListener.onRevoked();
            return;
        }
        final RxPermissions rxPermissions = new RxPermissions(act);
        rxPermissions.setLogging(false);
        // Stays true only if every permission is already granted, and the loop stops at the first
        // missing one. With no permissions passed it stays true, so onGranted fires without any
        // request.
        boolean isGranted = true;
        for (String permission : permissions) {
            if (!rxPermissions.isGranted(permission)) {
                isGranted = false;
                break;
            }
        }

        if (!isGranted) {
            rxPermissions
                    .request(permissions)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            // request emits one combined answer, which is true only when all the
                            // requested permissions were granted.
                            if (granted) {
                                // 用户点同意
                                if (permissionListener != null) {
                                    permissionListener.onGranted();
                                }
                            } else {
                                // 用户点拒绝
                                rxPermissions.shouldShowRequestPermissionRationale(act, permissions).subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean shouldShow) {
                                        // Whether or not a rationale would be shown, the listener
                                        // gets onRevoked.
                                        if (!shouldShow) {
                                            if (permissionListener != null) {
                                                permissionListener.onRevoked();
                                            }
                                        } else {
                                            if (permissionListener != null) {
                                                permissionListener.onRevoked();
                                            }

                                        }
                                    }
                                });
                            }
                        }
                    });
        } else {
            if (permissionListener != null) {
                permissionListener.onGranted();
            }
        }
    }
}
