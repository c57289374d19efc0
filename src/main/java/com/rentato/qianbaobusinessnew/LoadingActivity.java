/*
 * Splash screen that waits three seconds and then routes on UIApplication.accessToken. An empty
 * token leads to LoginActivityNew; otherwise OtherWebActivity opens the assistant web page with
 * that token in the URL. Either way the splash finishes itself.
 */
package com.rentato.qianbaobusinessnew;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.rentato.qianbaobusinessnew.tool.ActivityJumpManager;
import com.rentato.qianbaobusinessnew.tool.GlideUtils;
import com.rentato.qianbaobusinessnew.tool.SharePreferenceUtil;
import com.rentato.qianbaobusinessnew.tool.ToastManager;

public class LoadingActivity extends BaseActivity {

    private ImageView iv_loading;

    private static final String TAG = "LoadingActivity";

    private boolean isFinish = false;

    private int count = 0;

    private CountDownTimer countDownTimer;

    private String servicePhone;

    private LoadingActivity ctx;

    @Override
    public void initView() {
        ctx = this;
        // The inflated view replaces the layout BaseActivity already set, so the animation can run
        // on its root.
        View view = LayoutInflater.from(ctx).inflate(R.layout.activity_loading, null);
        setContentView(view);
        iv_loading = findViewById(R.id.iv_loading);
        GlideUtils.getInstance().load(this,R.mipmap.loading,iv_loading);
        //启动屏停留3秒后跳转
        AlphaAnimation aa = new AlphaAnimation(1.0f, 1.0f);
        // Alpha going from 1.0 to 1.0 changes nothing visible; the 3000 ms animation only acts as
        // a timer whose end triggers navigation.
        aa.setDuration(3000);
        view.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                sharePreferenceUtil = new SharePreferenceUtil(LoadingActivity.this);
                // TextUtils.isEmpty treats both a null and an empty token as logged out.
                if (TextUtils.isEmpty(UIApplication.accessToken)){
                    ActivityJumpManager.gotoActivity(ctx,LoginActivityNew.class,true, 1);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("title","云助手");
                    // Unlike the URL built after login, this one carries no s organization
                    // parameter.
                    bundle.putString("url", BuildConfig.COMM_SERVER+"loan-assistant/index.html#/index?accessToken=" + UIApplication.accessToken);
                    bundle.putBoolean("needTitle",true);
                    ActivityJumpManager.gotoActivity(ctx, OtherWebActivity.class,false,bundle);
                }
                // Finishing removes the splash, so back navigation cannot return to it.
                finish();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_loading;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSuccess(int requestCode, String response) {

    }

    @Override
    public void onLogout(String title, String message) {
        // This screen queues no requests; its failure callbacks only show a Toast.
        ToastManager.show(ctx,message);
    }

    @Override
    public void onFail(int requestCode, String errorKey, String message) {
        ToastManager.show(ctx,message);
    }
}
