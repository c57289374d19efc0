/*
 * Status text, message and a success flag, each private and exposed only through a getter.
 */
package com.rentato.qianbaobusinessnew.model;

/**
 * restful 接口的返回结果
 */
public class ResponseRestful {
    private String status;
    private String message;
    private boolean succeed;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSucceed() {
        return succeed;
    }
}
