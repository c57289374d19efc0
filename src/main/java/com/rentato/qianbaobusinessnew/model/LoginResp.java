/*
 * Login response that adds organizationNo and positionNo fields to BaseResponse, each with a plain
 * getter and setter.
 */
package com.rentato.qianbaobusinessnew.model;

public class LoginResp extends BaseResponse {
    String organizationNo;
    String positionNo;

    public String getOrganizationNo() {
        return organizationNo;
    }

    public void setOrganizationNo(String organizationNo) {
        this.organizationNo = organizationNo;
    }

    public String getPositionNo() {
        return positionNo;
    }

    public void setPositionNo(String positionNo) {
        this.positionNo = positionNo;
    }
}
