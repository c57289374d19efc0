/*
 * Turns login inputs into queue tasks without sending them. Each method packs its arguments into
 * name-value params, picks the matching endpoint and request code from ILogin, and returns a
 * normal-type TaskInfo for RequestTaskQueue.
 */
package com.rentato.qianbaobusinessnew.model;

import com.rentato.qianbaobusinessnew.http.HttpClientManager;
import com.rentato.qianbaobusinessnew.http.RequestImp;
import com.rentato.qianbaobusinessnew.http.RequestTaskQueue;

import java.util.ArrayList;
import java.util.List;

public class LoginImp extends RequestImp implements ILogin{


    @Override
    public RequestTaskQueue.TaskInfo getLoginCode(String encrytMobile,String channel) {
        // The argument is sent unchanged under the name encryptData, together with channel. The
        // response comes back tagged with request code 1.
        List<HttpClientManager.Param> list=new ArrayList<>();
        list.add(new HttpClientManager.Param("encryptData",encrytMobile));
        list.add(new HttpClientManager.Param("channel",channel));
        return new RequestTaskQueue.TaskInfo.Builder(RequestTaskQueue.TaskInfo.TYPE_NORMAL)
                .setRequestCode(TokenUrlCode_Code)
                .setUrl(getTokenUrlCode)
                .setParamList(list)
                .build();

    }

    @Override
    public RequestTaskQueue.TaskInfo getLoginCodeByMobile(String mobile,String code,String organizationNo,String organizationUserNo) {
        // The code argument is sent as checkCode and the other three under their own names. The
        // response carries request code 2.
        List<HttpClientManager.Param> list=new ArrayList<>();
        list.add(new HttpClientManager.Param("mobile",mobile));
        list.add(new HttpClientManager.Param("checkCode",code));
        list.add(new HttpClientManager.Param("organizationNo",organizationNo));
        list.add(new HttpClientManager.Param("organizationUserNo",organizationUserNo));
        return new RequestTaskQueue.TaskInfo.Builder(RequestTaskQueue.TaskInfo.TYPE_NORMAL)
                .setRequestCode(TokenUrlCodeByMobile_Code)
                .setUrl(getTokenUrlCodeByMobile)
                .setParamList(list)
                .build();

    }


}
