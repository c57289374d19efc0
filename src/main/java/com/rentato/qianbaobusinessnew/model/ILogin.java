/*
 * Declares request codes and endpoints for two login steps, getting a verify code and validating
 * it, plus methods that build each step as a queue task.
 */
package com.rentato.qianbaobusinessnew.model;

import com.rentato.qianbaobusinessnew.http.RequestTaskQueue;

public interface ILogin {
    /**
     * Codes 1 and 2 identify these responses in RequestTaskQueue, so they must differ from the
     * codes of other waiting tasks.
     */
    public static final int TokenUrlCode_Code = 1;
    public static final String getTokenUrlCode= "https://api.lender.example/org/accessToken/getVerifyCodeByMobileNoEncrypt.do";

    public static final int TokenUrlCodeByMobile_Code = 2;
    public static final String getTokenUrlCodeByMobile= "https://api.lender.example/org/accessToken/validateCodeByMobileNoEncrypt.do";
    public RequestTaskQueue.TaskInfo getLoginCode(String encrytMobile,String channel);

    public RequestTaskQueue.TaskInfo getLoginCodeByMobile(String mobile,String code,String organizationNo,String organizationUserNo);
}
