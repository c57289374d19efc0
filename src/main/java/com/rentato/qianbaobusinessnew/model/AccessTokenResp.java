/*
 * Adds an accessToken string, readable only through its getter, to BaseResponse's fields.
 */
package com.rentato.qianbaobusinessnew.model;

public class AccessTokenResp extends BaseResponse {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
