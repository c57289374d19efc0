/*
 * Two package-private string fields with read-only getters.
 */
package com.rentato.qianbaobusinessnew.model;

/**
 * 表单接口的返回结果
 */
public class BaseResponse {
    String resultCode;
    String resultMessage;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
