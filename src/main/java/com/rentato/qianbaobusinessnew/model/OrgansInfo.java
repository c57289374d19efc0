/*
 * Holds one organization entry of organizationNo, organizationUserNo and organizationName, with
 * plain getters and setters. The first two share their names with parameters of
 * ILogin.getLoginCodeByMobile.
 */
package com.rentato.qianbaobusinessnew.model;

public class OrgansInfo {
    private String organizationNo;
    private String organizationUserNo;
    private String organizationName;

    public String getOrganizationNo() {
        return organizationNo;
    }

    public void setOrganizationNo(String organizationNo) {
        this.organizationNo = organizationNo;
    }

    public String getOrganizationUserNo() {
        return organizationUserNo;
    }

    public void setOrganizationUserNo(String organizationUserNo) {
        this.organizationUserNo = organizationUserNo;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }
}
