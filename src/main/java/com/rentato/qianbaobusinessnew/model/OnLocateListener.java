/*
 * Receives the outcome of a location request; both success and failure are given the AMapLocation.
 */
package com.rentato.qianbaobusinessnew.model;

import com.amap.api.location.AMapLocation;

/**
 * 定位接口
 */
public interface OnLocateListener {
    
    public void onSuccess(AMapLocation amapLocation);
    
    public void onFail(AMapLocation amapLocation);
}
