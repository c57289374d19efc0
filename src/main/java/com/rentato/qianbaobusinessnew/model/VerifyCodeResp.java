/*
 * Response that adds a list of OrgansInfo entries to BaseResponse; the list stays null until it is
 * set.
 */
package com.rentato.qianbaobusinessnew.model;

import java.util.List;

public class VerifyCodeResp extends BaseResponse {
    private List<OrgansInfo> organs;

    public List<OrgansInfo> getOrgans() {
        return organs;
    }

    public void setOrgans(List<OrgansInfo> organs) {
        this.organs = organs;
    }
}
