/*
 * Phone-and-SMS-code login screen. The code button validates the mobile number and queues a code
 * request. The reply lists organizations: one is taken directly, several are offered in a
 * selection dialog, and the button countdown starts either way. The login button queues a login
 * with the mobile, the code and the chosen organization numbers. That reply's access token is
 * saved, copied with the organization numbers into UIApplication statics, and used to open
 * OtherWebActivity. Both requests run through the inherited requestTaskQueue, and onSuccess tells
 * the replies apart by ILogin request code.
 */
package com.rentato.qianbaobusinessnew;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.rentato.qianbaobusinessnew.dialog.SelectOrgansDialog;
import com.rentato.qianbaobusinessnew.http.RequestTaskQueue;
import com.rentato.qianbaobusinessnew.model.AccessTokenResp;
import com.rentato.qianbaobusinessnew.model.ILogin;
import com.rentato.qianbaobusinessnew.model.LoginImp;
import com.rentato.qianbaobusinessnew.model.OrgansInfo;
import com.rentato.qianbaobusinessnew.model.VerifyCodeResp;
import com.rentato.qianbaobusinessnew.tool.ActivityJumpManager;
import com.rentato.qianbaobusinessnew.tool.FormatUtil;
import com.rentato.qianbaobusinessnew.tool.JsonUtil;
import com.rentato.qianbaobusinessnew.tool.LogUtil;
import com.rentato.qianbaobusinessnew.tool.RegexTool;
import com.rentato.qianbaobusinessnew.tool.ToastManager;
import com.rentato.qianbaobusinessnew.view.EditTextWithDel;
import com.rentato.qianbaobusinessnew.view.GetCodeButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 登录页面
 */
public class LoginActivityNew extends BaseActivity {
    private LoginImp loginImp;
    private GetCodeButton bt_auth_code;
    private EditTextWithDel et_mobile, et_msg_code;
    /**
     * Holds the typed number with spaces removed; it stays null until the first edit.
     */
    private String mobile;
    /**
     * Null until a code reply or the selection dialog sets them; login sends whatever values they
     * hold at that moment.
     */
    private String organizationNo;
    private String organizationUserNo;
    private int mobileLength = 0;

    @Override
    public int getContentViewId() {
        return R.layout.act_login;
    }

    @Override
    public void initView() {
        loginImp = new LoginImp();
        et_mobile = findViewById(R.id.et_mobile);
        et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mobileLength = s.toString().length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field may show spaced text, so the stored number drops every space before
                // validation and sending; for example '123 4567 8901' becomes '12345678901'.
                mobile = s.toString().replaceAll(" ","");
                mobileLength = s.toString().length();
                FormatUtil.formatMobile(s,start,before,et_mobile);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_msg_code = findViewById(R.id.et_msg_code);
        Button bt_login = findViewById(R.id.bt_login);
        bt_login.setOnClickListener(this);
        bt_auth_code = findViewById(R.id.bt_auth_code);
        bt_auth_code.setOnClickListener(this);
        sdPermission();
    }

    private void sdPermission() {
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        // The outcome is only logged or toasted; neither branch stops the user
                        // from logging in.
                        if (granted) {
                            LogUtil.i("允许权限");
                        } else {
                            ToastManager.showNDebug(LoginActivityNew.this,"权限拒绝");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_auth_code:
                // RegexTool decides validity. On a match the body is a JSON object with the single
                // key mobile, sent with type '02'.
                if (RegexTool.mobile(mobile)) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("mobile", mobile);
                    String body = JsonUtil.toJson(params);
                    getLoginCode(body,"02");
                }else {
                    ToastManager.showNDebug(this, "请输入正确的手机号码");
                }
                break;
            case R.id.bt_login:
                String code = et_msg_code.getText().toString();
                // Login only checks that mobile and code are non-empty, not the regex used for the
                // code request.
                if(TextUtils.isEmpty(mobile)){
                    ToastManager.showNDebug(this, "请输入登录手机号");
                }else if(TextUtils.isEmpty(code)){
                    ToastManager.showNDebug(this, "请输入验证码");
                }else {
                    getLoginCodeByMobile(mobile,code,organizationNo,organizationUserNo);
                }
                break;
        }
    }

    private void getLoginCode(String body,String type) {
        RequestTaskQueue.TaskInfo taskInfo = loginImp.getLoginCode(body,type);
        // The task is added and the queue started; the reply arrives through onSuccess or onFail.
        requestTaskQueue.addRequestTask(taskInfo);
        requestTaskQueue.startTaskQueue();
    }

    private void getLoginCodeByMobile(String mobile, String authCode,String organizationNo,String organizationUserNo) {
        RequestTaskQueue.TaskInfo taskInfo = loginImp.getLoginCodeByMobile(mobile,authCode,organizationNo,organizationUserNo);
        requestTaskQueue.addRequestTask(taskInfo);
        requestTaskQueue.startTaskQueue();
    }

    //渠道来源选择框
    private void showSelectOrgansDialog(List<OrgansInfo> organs, OrgansInfo defaultOrgans) {
        // defaultOrgans is only handed to the dialog; the two fields change only when onSelected
        // fires.
        SelectOrgansDialog dialog = new SelectOrgansDialog(this, organs, defaultOrgans, new SelectOrgansDialog.OnDialogtUseCancel() {
            @Override
            public void onSelected(OrgansInfo organs) {
                organizationNo = organs.getOrganizationNo();
                organizationUserNo = organs.getOrganizationUserNo();
            }
        });
        dialog.show();
    }


    @Override
    public void onSuccess(int requestCode, String response) {
        switch (requestCode){
            case ILogin.TokenUrlCode_Code:
                VerifyCodeResp codeResp = (VerifyCodeResp) JsonUtil.fromJson(response, new TypeToken<VerifyCodeResp>() {
                }.getType());
                List<OrgansInfo> organs = codeResp.getOrgans();
                // With several organizations the first is offered as default, with exactly one it
                // is taken without asking, and with none the previous values stay.
                if(organs.size() > 0) {
                    if(organs.size() > 1) {
                        OrgansInfo defaultOrgans = organs.get(0);
                        showSelectOrgansDialog(organs, defaultOrgans);
                    }else{
                        organizationNo = organs.get(0).getOrganizationNo();
                        organizationUserNo = organs.get(0).getOrganizationUserNo();
                    }
                }
                // The countdown starts on every successful code reply, whatever the organization
                // count.
                bt_auth_code.startCountDown();
                break;
            case ILogin.TokenUrlCodeByMobile_Code:
                AccessTokenResp resp = (AccessTokenResp) JsonUtil.fromJson(response, new TypeToken<AccessTokenResp>() {
                }.getType());
                String accessToken = resp.getAccessToken();
                // Organization numbers are copied before the token check, so they are published
                // even when the token is empty.
                UIApplication.organizationNo = organizationNo;
                UIApplication.organizationUserNo = organizationUserNo;
                // The token is saved before the emptiness check, so an empty token is stored too.
                sharePreferenceUtil.savePreferenceString("accessToken", accessToken);
                if (!TextUtils.isEmpty(accessToken)) {
                    UIApplication.accessToken = accessToken;
                    Bundle bundle = new Bundle();
                    bundle.putString("title","云助手");
                    // The token is appended along with organizationNo as s; a null organizationNo
                    // becomes the text 'null' through string concatenation.
                    bundle.putString("url",BuildConfig.COMM_SERVER+"loan-assistant/index.html#/index?accessToken=" + accessToken+"&s="+UIApplication.organizationNo);
                    bundle.putBoolean("needTitle",true);
                    ActivityJumpManager.gotoActivity(this, OtherWebActivity.class,true, bundle);
                } else {
                    ToastManager.showNDebug(this, "请重新获取AccessToken");
                }
                break;
        }
    }

    @Override
    public void onLogout(String title, String message) {
        // Logout and failure replies from either request are only toasted.
        ToastManager.showNDebug(this, message);
    }

    @Override
    public void onFail(int requestCode, String errorKey, String message) {
        ToastManager.showNDebug(this, message);
    }
}
