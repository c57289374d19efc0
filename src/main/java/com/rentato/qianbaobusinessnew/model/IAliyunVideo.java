/*
 * Declares the request code and endpoint for fetching upload authorization, and the method that
 * builds that request as a queue task.
 */
package com.rentato.qianbaobusinessnew.model;

import com.rentato.qianbaobusinessnew.http.RequestTaskQueue;

public interface IAliyunVideo {
    public static final int UploadAuth_Code = 101;
    public static final String getUploadAuthUrl = "https://api.lender.example/org/aliyun/getStsAuth.do";
    public RequestTaskQueue.TaskInfo getUploadAuth(String token);

}
