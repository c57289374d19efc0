/*
 * Builds a normal-type queue task without sending it: the task asks getUploadAuthUrl for upload
 * authorization, passes the token as accessToken and is tagged with UploadAuth_Code so its
 * response can be matched.
 */
package com.rentato.qianbaobusinessnew.model;

import com.rentato.qianbaobusinessnew.http.HttpClientManager;
import com.rentato.qianbaobusinessnew.http.RequestImp;
import com.rentato.qianbaobusinessnew.http.RequestTaskQueue;

import java.util.ArrayList;
import java.util.List;

public class AliyunVideoImp extends RequestImp implements IAliyunVideo{


    @Override
    public RequestTaskQueue.TaskInfo getUploadAuth(String token) {
        List<HttpClientManager.Param> list=new ArrayList<>();
        list.add(new HttpClientManager.Param("accessToken",token));
        return new RequestTaskQueue.TaskInfo.Builder(RequestTaskQueue.TaskInfo.TYPE_NORMAL)
                .setRequestCode(UploadAuth_Code)
                .setUrl(getUploadAuthUrl)
                .setParamList(list)
                .build();
    }
}
