/*
 * Base for the app's screens. onCreate locks portrait, creates the permission, preference and
 * request-queue helpers, sets the subclass layout and registers a loading dialog, and calls
 * initView last so subclasses can find views and use those helpers. The request queue receives
 * this activity twice, as loading view and as callback, so showLoading and dismissLoading toggle
 * the dialog. That dialog is looked up by simple class name in the application-wide
 * UIApplication.loadingMap. Lifecycle methods only log, except onDestroy, which drops this
 * screen's dialog entry.
 */
package com.rentato.qianbaobusinessnew;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.rentato.qianbaobusinessnew.http.ILoadingView;
import com.rentato.qianbaobusinessnew.http.RequestTaskQueue;
import com.rentato.qianbaobusinessnew.tool.LogUtil;
import com.rentato.qianbaobusinessnew.tool.SharePreferenceUtil;
import com.rentato.qianbaobusinessnew.view.LoadingDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener,ILoadingView,RequestTaskQueue.ICallBack {

    public RequestTaskQueue requestTaskQueue;

    //加载Loading，每个Activity按类名保存各自的Dialog
    private Map<String, LoadingDialog> loadingMap;

    public RxPermissions rxPermissions;

    public SharePreferenceUtil sharePreferenceUtil;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("生命周期---" + getLocalClassName() + "---onCreate");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rxPermissions = new RxPermissions(this);

        sharePreferenceUtil = new SharePreferenceUtil(this);
        setContentView(getContentViewId());
         requestTaskQueue = new RequestTaskQueue(this,this);
        // The map is shared across activities and keyed by simple class name. A second live
        // instance of the same class replaces the entry, and destroying either instance removes
        // it.
        loadingMap = UIApplication.loadingMap;
        LoadingDialog loadingDialog = new LoadingDialog(this,false);
        loadingMap.put(this.getClass().getSimpleName(),loadingDialog);
         initView();
    }
    /**
     * 初始化布局
     */
    public abstract void initView();

    /**
     * 加载布局layout
     */
    public abstract int getContentViewId();
    @Override
    protected void onStart() {
        LogUtil.d("生命周期---" + getLocalClassName() + "---onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        LogUtil.d("生命周期---" + getLocalClassName() + "---onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtil.d("生命周期---" + getLocalClassName() + "---onDestroy");
        // Removed before super so the shared map stops holding this activity's dialog.
        loadingMap.remove(this.getClass().getSimpleName());
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        LogUtil.d("生命周期---" + getLocalClassName() + "---onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        LogUtil.d("生命周期---" + getLocalClassName() + "---onResume");
        super.onResume();
    }

    @Override
    protected void onRestart() {
        LogUtil.d("生命周期---" + getLocalClassName() + "---onRestart");
        super.onRestart();
    }
    @Override
    public void showLoading() {
        LoadingDialog loadingDialog = loadingMap.get(this.getClass().getSimpleName());
        if (loadingDialog != null) {
            // A dialog that is already showing is dismissed first, so each call restarts it; it is
            // never shown while the activity is finishing.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (!this.isFinishing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void dismissLoading() {
        LoadingDialog loadingDialog = loadingMap.get(this.getClass().getSimpleName());
        if (loadingDialog != null) {
            // Does nothing once the entry is gone, for example after onDestroy.
            loadingDialog.cancel();
        }
    }
}
