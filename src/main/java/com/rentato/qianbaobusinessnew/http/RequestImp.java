/*
 * Adapts HttpClientManager's typed callbacks to the IResponse interface, which reports success,
 * failure or logout with an integer tag chosen by the caller. Form requests, with 15-second or
 * two-minute timeouts, read a BaseResponse envelope and compare its result code with fixed success
 * and logout codes. Restful requests read a ResponseRestful envelope and use its succeed flag and
 * status. Uploads go through FileUpLoader and map its listener events onto the same interface, and
 * on a network or HTTP error each request also cancels every other pending request to the same
 * URL.
 */
package com.rentato.qianbaobusinessnew.http;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.rentato.qianbaobusinessnew.model.BaseResponse;
import com.rentato.qianbaobusinessnew.model.ResponseRestful;
import com.rentato.qianbaobusinessnew.tool.JsonUtil;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 网络请求类
 */
public class RequestImp {

    /**
     * 网络请求回调
     */
    public interface IResponse {

        /**
         * Result codes compared with the envelope: SUCCESS_TAG and LOGOUT_TAG against
         * BaseResponse.getResultCode for form requests and uploads, LOGOUT_TAG_RESTFIL against
         * ResponseRestful.getStatus for restful requests.
         */
        String SUCCESS_TAG = "00000000";

        String LOGOUT_TAG = "90000000";

        String LOGOUT_TAG_RESTFIL = "40100118";

        /**
         * data is the full raw response text, not the parsed envelope, so implementers parse the
         * payload themselves; tag echoes the value the caller passed in, to tell concurrent
         * requests apart.
         */
        void onSuccess(int tag, String data);

        /**
         * errcod is empty for network errors and for replies that could not be read as an
         * envelope, and holds the server's code otherwise; for uploads it can also be the HTTP
         * response code as text.
         */
        void onFail(int tag, String errcod, String errmsg);

        void onLogout(int tag, String errcod, String errmsg);

    }

    /**
     * 表单请求
     *
     * @param iResponse
     * @param url
     * @param params
     * @param tag
     */
    public void requestToServer(final IResponse iResponse, final String url, List<HttpClientManager.Param> params, final int tag) {

        // ResultCallback<String> makes HttpClientManager hand back the raw body, which is parsed
        // here and also passed on unchanged to onSuccess.
        HttpClientManager.postAsyn(url, new HttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {

                // A null exception or one without a message is reported with the fixed timeout
                // text; otherwise its message is used, which for a non-200 status is only the
                // status code, e.g. 500.
                if (e != null) {

                    String msg = e.getLocalizedMessage();
                    if (iResponse != null) {
                        iResponse.onFail(tag, "", TextUtils.isEmpty(msg) ? "请求超时请重试" : msg);
                    }
                    e.printStackTrace();
                } else {
                    if (iResponse != null) {
                        iResponse.onFail(tag, "", "请求超时请重试");
                    }
                }

                // Also cancels every other pending request tagged with this URL; their failures
                // with the message Canceled are filtered out in HttpClientManager and never reach
                // an IResponse.
                cancelAll(url);
            }

            @Override
            public void onResponse(String response) {

                // When JsonUtil returns null for the body, the reply is reported as service
                // unavailable with an empty code.
                BaseResponse data = JsonUtil.fromJson(response, BaseResponse.class);

                if (data == null) {

                    if (iResponse != null) {
                        iResponse.onFail(tag, "", "服务暂不可用");
                    }
                    return;
                }

                String code = data.getResultCode();
                String msg = data.getResultMessage();

                // Three outcomes: the success code forwards the raw response, the logout code
                // calls onLogout with that code, and any other code, null included, goes to onFail
                // with the server's code and message.
                if (TextUtils.equals(code, IResponse.SUCCESS_TAG)) {
                    if (iResponse != null) {
                        iResponse.onSuccess(tag, response);
                    }
                } else if (TextUtils.equals(code, IResponse.LOGOUT_TAG)) {
                    if (iResponse != null) {
                        iResponse.onLogout(tag, IResponse.LOGOUT_TAG, msg);
                    }
                } else {
                    if (iResponse != null) {
                        iResponse.onFail(tag, code, msg);
                    }
                }

            }
        }, params);

    }

    /**
     * 表单请求，超时时间较长
     */
    public void requestToServerLong(final IResponse iResponse, final String url, List<HttpClientManager.Param> params, final int tag) {

        // Same handling as requestToServer; only the two-minute timeouts differ, and they remain
        // on the shared client for later requests.
        HttpClientManager.postAsynLong(url, new HttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {

                if (e != null) {

                    String msg = e.getLocalizedMessage();
                    if (iResponse != null) {
                        iResponse.onFail(tag, "", TextUtils.isEmpty(msg) ? "请求超时请重试" : msg);
                    }
                    e.printStackTrace();
                } else {
                    if (iResponse != null) {
                        iResponse.onFail(tag, "", "请求超时请重试");
                    }
                }

                cancelAll(url);
            }

            @Override
            public void onResponse(String response) {

                BaseResponse data = JsonUtil.fromJson(response, BaseResponse.class);

                if (data == null) {

                    if (iResponse != null) {
                        iResponse.onFail(tag, "", "服务暂不可用");
                    }
                    return;
                }

                String code = data.getResultCode();
                String msg = data.getResultMessage();

                if (TextUtils.equals(code, IResponse.SUCCESS_TAG)) {
                    if (iResponse != null) {
                        iResponse.onSuccess(tag, response);
                    }
                } else if (TextUtils.equals(code, IResponse.LOGOUT_TAG)) {
                    if (iResponse != null) {
                        iResponse.onLogout(tag, IResponse.LOGOUT_TAG, msg);
                    }
                } else {
                    if (iResponse != null) {
                        iResponse.onFail(tag, code, msg);
                    }
                }

            }
        }, params);

    }

    /**
     * restful 请求
     */
    public void requestToServerRestful(final IResponse iResponse, final String url, Map<String, Object> params, final int tag) {

        // The map overload of postAsyn sends JSON, with the HTTP method taken from the map's
        // request_type entry.
        HttpClientManager.postAsyn(url, new HttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {

                if (e != null) {

                    String msg = e.getLocalizedMessage();
                    if (iResponse != null) {
                        iResponse.onFail(tag, "", TextUtils.isEmpty(msg) ? "请求超时请重试" : msg);
                    }
                    e.printStackTrace();
                } else {
                    if (iResponse != null) {
                        iResponse.onFail(tag, "", "请求超时请重试");
                    }
                }

                cancelAll(url);
            }

            @Override
            public void onResponse(String response) {

                // A TypeToken is used here where the form path passes a Class; both describe the
                // ResponseRestful type.
                ResponseRestful data = (ResponseRestful) JsonUtil.fromJson(response, new TypeToken<ResponseRestful>() {
                }.getType());

                if (data == null) {

                    if (iResponse != null) {
                        iResponse.onFail(tag, "", "服务暂不可用");
                    }
                    return;
                }

                String code = data.getStatus();
                String msg = data.getMessage();

                // Success is decided by isSucceed rather than by comparing status with a code, and
                // it is checked before the logout status.
                if (data.isSucceed()) {
                    if (iResponse != null) {
                        iResponse.onSuccess(tag, response);
                    }
                } else if (TextUtils.equals(code, IResponse.LOGOUT_TAG_RESTFIL)) {
                    if (iResponse != null) {
                        iResponse.onLogout(tag, IResponse.LOGOUT_TAG_RESTFIL, msg);
                    }
                } else {
                    if (iResponse != null) {
                        iResponse.onFail(tag, code, msg);
                    }
                }

            }
        }, params);

    }

    /**
     * 上传
     *
     * @param iResponse
     * @param url
     * @param params
     * @param file
     * @param tag
     */
    public void upload(final IResponse iResponse, String url, Map<String, Object> params, File file, final int tag) {

        // Bypasses HttpClientManager: the file is sent under the field name file together with
        // params, and results arrive only through the listener set on FileUpLoader.getInstance().
        FileUpLoader.getInstance().uploadBinaryFile(file, "file", url, params);

        FileUpLoader.getInstance().setOnUploadProcessListener(new FileUpLoader.OnUploadProcessListener() {
            @Override
            public void initUpload(int sizes) {
            }

            @Override
            public void onUploadProcess(int uploadSize) {
            }

            @Override
            public void onUploadDone(int responseCode, String message) {

                BaseResponse response = JsonUtil.fromJson(message, BaseResponse.class);
                // An unparseable upload response is reported as service unavailable, with an empty
                // code.
                if (response == null) {
                    if (iResponse != null) {
                        iResponse.onFail(tag, "", "服务暂不可用");
                    }
                    return;
                }

                String code = response.getResultCode();
                String msg = response.getResultMessage();

                // Unlike the form requests there is no logout branch: every code other than
                // SUCCESS_TAG, logout codes included, reaches onFail.
                if (!TextUtils.equals(code, IResponse.SUCCESS_TAG)) {
                    if (iResponse != null) {
                        iResponse.onFail(tag, code, msg);
                    }
                } else {

                    if (iResponse != null) {
                        iResponse.onSuccess(tag, message);
                    }
                }
            }

            @Override
            public void onUploadFail(int responseCode, String message) {
                if (iResponse != null) {
                    iResponse.onFail(tag, responseCode + "", message);
                }
            }
        });

    }

    /**
     * Delegates to HttpClientManager.cancelAll, which can cancel by URL because every request is
     * tagged with its URL.
     */
    public void cancelAll(String url) {
        HttpClientManager.cancelAll(url);
    }

}
