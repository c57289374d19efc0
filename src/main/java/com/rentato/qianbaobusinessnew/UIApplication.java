/*
 * Process-wide state: it keeps the Application instance that onCreate sets and static login values
 * shared across screens, and reloads the saved access token each time the process starts.
 */
package com.rentato.qianbaobusinessnew;

import android.app.Application;

import com.rentato.qianbaobusinessnew.tool.CommInfo;
import com.rentato.qianbaobusinessnew.tool.SharePreferenceUtil;
import com.rentato.qianbaobusinessnew.view.LoadingDialog;

import java.util.Map;

public class UIApplication extends Application {

    private static UIApplication instance;

    public static String accessToken;

    public static String organizationNo;

    public static String organizationUserNo;

    /**restful 请求头 token*/
    public static String token = "";

    /**加载Loading，与 CommInfo 共用同一个 Map*/
    public static Map<String, LoadingDialog> loadingMap = CommInfo.getInstance().getLoadingMap();

    /**
     * Returns null until onCreate has run.
     */
    public static UIApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // When no token was saved, this is an empty string rather than null, because
        // getPreferenceString defaults to "".
        accessToken = new SharePreferenceUtil(this).getPreferenceString("accessToken");
    }
}
