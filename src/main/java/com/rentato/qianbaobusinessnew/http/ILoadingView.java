package com.rentato.qianbaobusinessnew.http;

/**
 * 网络请求 loading  接口
 */
public interface ILoadingView {
    /**
     * The interface declares only these two calls and no state.
     */
    void showLoading();
    void dismissLoading();
}
