/*
 * Sends form-encoded and JSON HTTP requests through one shared OkHttpClient and hands the results
 * back on the Android main thread. The static entry points set timeouts on the singleton's client.
 * A private _postAsyn then builds a Request: either a form body, or a JSON body whose HTTP method
 * comes from the map's request_type entry. deliveryResult enqueues the request; a 200 response is
 * read as a string and parsed with Gson unless the callback asks for String, and every other
 * outcome goes to sendFailedStringCallback. Each request is tagged with its URL so cancelAll(url)
 * can cancel it, and cookies persist through a CookieManager backed by PersistentCookieStore.
 */
package com.rentato.qianbaobusinessnew.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.internal.$Gson$Types;
import com.rentato.qianbaobusinessnew.UIApplication;
import com.rentato.qianbaobusinessnew.tool.JsonUtil;
import com.rentato.qianbaobusinessnew.tool.LogUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.FileNameMap;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpClientManager {

    /**
     * Keys and values for the restful map: the value stored under REQUEST_TYPE picks the HTTP
     * method in buildPostRequestRestful, and any other or missing value falls back to POST.
     */
    public static final String REQUEST_TYPE = "request_type";
    public static final String REQUEST_TYPE_GET = "request_type_get";
    public static final String REQUEST_TYPE_POST = "request_type_post";
    public static final String REQUEST_TYPE_PUT = "request_type_put";
    public static final String REQUEST_TYPE_DELETE = "request_type_delete";
    public static final String REQUEST_TYPE_PATCH = "request_type_patch";

    /**
     * Lazily created singleton, volatile so that the double-checked locking in getInstance
     * publishes a fully built instance. destroySession clears it, so the next getInstance builds a
     * new client, cookie store and handler.
     */
    private static volatile HttpClientManager mInstance;

    private OkHttpClient mOkHttpClient;

    private PersistentCookieStore cookieStore;

    /**
     * Handler on the main looper; every result for a ResultCallback is posted through it, so
     * onResponse and onError run on the UI thread, not on OkHttp's worker thread.
     */
    public Handler mDelivery;

    private Gson mGson;

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * UIApplication.getInstance() must already be available, because the cookie store is built
     * from the application context; CookiePolicy.ACCEPT_ALL stores every cookie the server sends.
     */
    private HttpClientManager() {
        mOkHttpClient = new OkHttpClient();

        cookieStore = new PersistentCookieStore(UIApplication.getInstance().getApplicationContext());
        mOkHttpClient.setCookieHandler(new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL));

        mDelivery = new Handler(Looper.getMainLooper());
        mGson = new Gson();
    }

    public static HttpClientManager getInstance() {
        if (mInstance == null) {
            synchronized (HttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new HttpClientManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * post 方案
     *
     * @param url
     * @param callback
     */
    public static void postAsyn(final String url, final ResultCallback callback, List<Param> params) {
        // The timeouts are set on the single shared client, so they stay at 15 seconds for later
        // calls until postAsynLong changes them to two minutes, and the other way round.
        getInstance().getmOkHttpClient().setConnectTimeout(15L, TimeUnit.SECONDS);
        getInstance().getmOkHttpClient().setReadTimeout(15L, TimeUnit.SECONDS);
        getInstance().getmOkHttpClient().setWriteTimeout(15L, TimeUnit.SECONDS);
        getInstance()._postAsyn(url, callback, params);
    }

    /**
     * post 方案 restful
     *
     * @param url
     * @param callback
     */
    public static void postAsyn(final String url, final ResultCallback callback, Map<String, Object> param) {
        getInstance().getmOkHttpClient().setConnectTimeout(15L, TimeUnit.SECONDS);
        getInstance().getmOkHttpClient().setReadTimeout(15L, TimeUnit.SECONDS);
        getInstance().getmOkHttpClient().setWriteTimeout(15L, TimeUnit.SECONDS);
        getInstance()._postAsyn(url, callback, param);
    }

    /**
     * post 方案
     *
     * @param url
     * @param callback
     */
    public static void postAsynLong(final String url, final ResultCallback callback, List<Param> params) {
        // Same form request as postAsyn but with two-minute timeouts, which the shared client
        // keeps afterwards until another entry point resets them.
        getInstance().getmOkHttpClient().setConnectTimeout(2L, TimeUnit.MINUTES);
        getInstance().getmOkHttpClient().setReadTimeout(2L, TimeUnit.MINUTES);
        getInstance().getmOkHttpClient().setWriteTimeout(2L, TimeUnit.MINUTES);
        getInstance()._postAsyn(url, callback, params);
    }

    /**
     * 按 tag 取消请求
     */
    public static void cancelAll(Object tag) {
        // Works because every request built here uses its URL as the tag, so passing a URL cancels
        // all pending requests to that URL; failures whose message is Canceled are then kept from
        // the callbacks by sendFailedStringCallback.
        getInstance().getmOkHttpClient().cancel(tag);
    }

    /**
     * 注销，重置等
     */
    public static void destroySession() {
        // Only drops the reference; the old client and any calls it already enqueued are left as
        // they are, and a fresh instance is built on the next getInstance.
        mInstance = null;
    }

    public OkHttpClient getmOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Reads cookies for the given URI straight from the persistent store, the same store the
     * client's CookieManager writes into.
     */
    public List<HttpCookie> getHttpCookies(URI uri) {
        return cookieStore.get(uri);
    }

    /**
     * post 方案
     *
     * @param url
     * @param callback
     */
    private void _postAsyn(String url, final ResultCallback callback, List<Param> params) {
        Request request = buildPostRequest(url, params);
        deliveryResult(callback, request);
    }

    /**
     * post 方案 restful
     *
     * @param url
     * @param callback
     */
    private void _postAsyn(String url, final ResultCallback callback, Map<String, Object> param) {
        Request request = buildPostRequestRestful(url, param);
        deliveryResult(callback, request);
    }

    /**
     * Counts this response plus every earlier one linked through priorResponse; a request that was
     * redirected once yields 2.
     */
    private int responseCount(Response response) {
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }

    /**
     * Looks up a content type from the file name through the platform's FileNameMap and falls back
     * to application/octet-stream when no type is known.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * Turns a null list into an empty one so callers can iterate without a null check; a non-null
     * list is returned unchanged.
     */
    private List<Param> validateParam(List<Param> params) {
        if (params == null)
            return new ArrayList<>();
        else
            return params;
    }

    /**
     * Copies each map entry into a Param in the map's iteration order; a null map gives an empty
     * list, and null values stay null.
     */
    private List<Param> map2Params(Map<String, String> map) {
        if (map == null) return new ArrayList<>();
        int size = map.size();
        List<Param> res = new ArrayList<>(size);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            res.add(new Param(entry.getKey(), entry.getValue()));
        }
        return res;
    }

    /**
     * Enqueues the call on OkHttp's worker thread; each outcome path ends in one posted callback,
     * except a failure whose message is Canceled.
     */
    private void deliveryResult(final ResultCallback callback, Request request) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                sendFailedStringCallback(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    final int code = response.code();
                    // Only 200 counts as success, so 201 or 204 are failures too; the error's
                    // message is just the status code, e.g. a 404 becomes an Exception with
                    // message 404, which RequestImp passes on as the error text.
                    if (code != 200) {
                        LogUtil.e("response.code------" + code);
                        sendFailedStringCallback(response.request(), new Exception(code + ""), callback);
                        return;
                    }
                    // The body can be read only once, so the same string is logged and then either
                    // passed through or parsed.
                    final String string = response.body().string();

                    LogUtil.out(string);

                    // mType comes from the callback's generic argument: ResultCallback<String>
                    // receives the raw body, any other type is deserialized by Gson, and malformed
                    // JSON lands in the JsonParseException branch below.
                    if (callback.mType == String.class) {
                        sendSuccessResultCallback(string, callback);
                    } else {
                        Object o = mGson.fromJson(string, callback.mType);
                        sendSuccessResultCallback(o, callback);
                    }
                } catch (IOException e) {
                    sendFailedStringCallback(response.request(), e, callback);
                } catch (JsonParseException e)//Json解析的错误
                {
                    sendFailedStringCallback(response.request(), e, callback);
                }
            }
        });
    }

    /**
     * Filters cancellations: an exception whose message is exactly Canceled is only printed, while
     * any other exception, including null or one with an empty message, is posted to
     * callback.onError on the main thread; a null callback is tolerated.
     */
    private void sendFailedStringCallback(final Request request, final Exception e, final ResultCallback callback) {

        if (e == null || TextUtils.isEmpty(e.getLocalizedMessage())) {
            mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(request, e);
                    }
                }
            });
        } else {

            if (!TextUtils.equals(e.getLocalizedMessage(), "Canceled")) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(request, e);
                        }
                    }
                });
            } else {
                e.printStackTrace();
            }

        }
    }

    /**
     * Posts the result to the main thread; with a null callback the posted task does nothing.
     */
    private void sendSuccessResultCallback(final Object object, final ResultCallback callback) {

        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(object);
                }
            }
        });
    }

    /**
     * Builds a form-encoded POST in which a null or empty value is sent as an empty string. The
     * log line mirrors the form as a query string with a trailing &, e.g. a=1 and b=null log as
     * url?a=1&b=&; it is unencoded and only logged, while FormEncodingBuilder encodes the real
     * body.
     */
    private Request buildPostRequest(String url, List<Param> params) {
        if (params == null) params = new ArrayList<>();
        FormEncodingBuilder builder = new FormEncodingBuilder();
        StringBuffer buffer = new StringBuffer();
        for (Param param : params) {
            if (TextUtils.isEmpty(param.value)) {
                builder.add(param.key, "");
                buffer.append(param.key + "=&");
            } else {
                builder.add(param.key, param.value);
                buffer.append(param.key + "=" + param.value + "&");
            }
        }
        RequestBody requestBody = builder.build();


        LogUtil.out(url + "?" + buffer.toString());
        // Tagging with the URL is what lets cancelAll and RequestImp.cancelAll cancel by URL.
        return new Request.Builder()
                .tag(url)
                .url(url)
                .post(requestBody)
                .build();
    }

    /**
     * The whole map, request_type entry included, is passed to JsonUtil.toJson for the body.
     * params must not be null because params.get is called afterwards, and the request_type value
     * must be a String or the cast fails.
     */
    private Request buildPostRequestRestful(String url, Map<String, Object> params) {
        String rerquestStr = JsonUtil.toJson(params);

        LogUtil.i("Request json：" + rerquestStr);

        RequestBody requestBody = RequestBody.create(JSON, rerquestStr);

        // Every restful request carries UIApplication.token in a token header, read when the
        // request is built, so a token set after login applies to requests built later.
        String token = UIApplication.token;
        String type = (String) params.get(REQUEST_TYPE);
        // For GET the JSON body built above is not attached, so any parameters have to be in the
        // URL itself.
        if (TextUtils.equals(type, REQUEST_TYPE_GET)) {
            return new Request.Builder()
                    .tag(url)
                    .header("token", token)
                    .url(url)
                    .get()
                    .build();
        } else if (TextUtils.equals(type, REQUEST_TYPE_POST)) {
            return new Request.Builder()
                    .tag(url)
                    .header("token", token)
                    .url(url)
                    .post(requestBody)
                    .build();
        } else if (TextUtils.equals(type, REQUEST_TYPE_DELETE)) {
            return new Request.Builder()
                    .tag(url)
                    .header("token", token)
                    .url(url)
                    .delete(requestBody)
                    .build();
        } else if (TextUtils.equals(type, REQUEST_TYPE_PUT)) {
            return new Request.Builder()
                    .tag(url)
                    .header("token", token)
                    .url(url)
                    .put(requestBody)
                    .build();
        } else if (TextUtils.equals(type, REQUEST_TYPE_PATCH)) {
            return new Request.Builder()
                    .tag(url)
                    .header("token", token)
                    .url(url)
                    .patch(requestBody)
                    .build();
        } else {
            // A missing or unrecognized request_type falls back to POST with the JSON body.
            return new Request.Builder()
                    .tag(url)
                    .header("token", token)
                    .url(url)
                    .post(requestBody)
                    .build();
        }

    }


    /**
     * 自定义回调类
     *
     * @param <T>
     */
    public static abstract class ResultCallback<T> {
        /**
         * Resolved once in the constructor; deliveryResult compares it with String.class to choose
         * between raw text and Gson parsing.
         */
        Type mType;

        public ResultCallback() {
            mType = getSuperclassTypeParameter(getClass());
        }

        /**
         * Reads the type argument of the direct superclass, so an anonymous new
         * ResultCallback<Foo>(){} yields Foo. A subclass declared without a type argument has a
         * plain Class superclass and fails with Missing type parameter. canonicalize returns a
         * Type Gson can use, also for generic arguments such as List<Foo>.
         */
        static Type getSuperclassTypeParameter(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            if (superclass instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        /**
         * Runs on the main thread; e may be an IOException, a JsonParseException, or an Exception
         * whose message is the HTTP status code.
         */
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }

    /**
     * 请求参数
     */
    public static class Param implements Parcelable {
        /**
         * Form field name and value; buildPostRequest sends a null or empty value as an empty
         * string.
         */
        public String key;
        public String value;

        public Param() {
        }

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Reads fields in the same order writeToParcel writes them, key then value; changing one
         * order without the other swaps the fields.
         */
        protected Param(Parcel in) {
            key = in.readString();
            value = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Param> CREATOR = new Creator<Param>() {
            @Override
            public Param createFromParcel(Parcel in) {
                return new Param(in);
            }

            @Override
            public Param[] newArray(int size) {
                return new Param[size];
            }
        };
    }
}
