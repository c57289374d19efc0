/*
 * Sends one file and optional text fields as a single multipart POST through the shared OkHttp
 * client and reports the outcome to one registered listener. The call runs asynchronously via
 * enqueue, and both outcomes go through deliver, which posts the callbacks through
 * HttpClientManager's mDelivery. The listener is read only when that posted task runs, so
 * replacing it mid-upload redirects the result, and with no listener the result is dropped.
 */
package com.rentato.qianbaobusinessnew.http;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * 文件上传：以 multipart/form-data 在后台上传，结果回调在主线程
 */
public class FileUpLoader {
    private static FileUpLoader instance;
    private OnUploadProcessListener onUploadProcessListener;

    /**
     * Synchronized, so concurrent first calls share one object.
     */
    public static synchronized FileUpLoader getInstance() {
        if (instance == null) {
            instance = new FileUpLoader();
        }
        return instance;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
        this.onUploadProcessListener = onUploadProcessListener;
    }

    public void uploadBinaryFile(File file, String fileKey, String url, Map<String, Object> params) {
        final int size = (int) file.length();
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // String.valueOf turns a null value into the text "null".
                builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        builder.addFormDataPart(fileKey, file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // The URL also serves as the call's tag.
        Request request = new Request.Builder().tag(url).url(url).post(builder.build()).build();
        HttpClientManager.getInstance().getmOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliver(size, 0, e.getLocalizedMessage(), false);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Only status 200 counts as done; any other code, even another 2xx, goes to
                // onUploadFail with the response body as the message.
                deliver(size, response.code(), response.body().string(), response.code() == 200);
            }
        });
    }

    /**
     * A listener first gets initUpload with the file size. On success it then gets the full size
     * as uploaded before onUploadDone, so progress jumps straight to complete. A network failure
     * arrives with response code 0.
     */
    private void deliver(final int size, final int responseCode, final String message, final boolean done) {
        HttpClientManager.getInstance().mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (onUploadProcessListener == null) {
                    return;
                }
                onUploadProcessListener.initUpload(size);
                if (done) {
                    onUploadProcessListener.onUploadProcess(size);
                    onUploadProcessListener.onUploadDone(responseCode, message);
                } else {
                    onUploadProcessListener.onUploadFail(responseCode, message);
                }
            }
        });
    }

    public interface OnUploadProcessListener {
        void initUpload(int fileSize);

        void onUploadProcess(int uploadSize);

        void onUploadDone(int responseCode, String message);

        void onUploadFail(int responseCode, String message);
    }
}
