/*
 * Stand-in for the Megvii MegLive face-liveness SDK's MegLiveManager. The real SDK drives the
 * camera and a remote service; this one has neither: preDetect accepts any non-empty bizToken,
 * and startDetect finishes at once with data built from that bizToken.
 */
package com.megvii.meglive_sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

public class MegLiveManager {
    private static final MegLiveManager instance = new MegLiveManager();
    private String bizToken;

    public static MegLiveManager getInstance() {
        return instance;
    }

    public void setManifestPack(Activity context, String manifestPackage) {
    }

    public void preDetect(Context context, String bizToken, String language, String host, PreCallback callback) {
        callback.onPreStart();
        if (TextUtils.isEmpty(bizToken)) {
            callback.onPreFinish(bizToken, 1001, "BIZ_TOKEN_DENIED");
        } else {
            this.bizToken = bizToken;
            callback.onPreFinish(bizToken, 1000, "LIVENESS_FINISH");
        }
    }

    public void setVerticalDetectionType(int type) {
    }

    public void startDetect(DetectCallback callback) {
        callback.onDetectFinish(bizToken, 1000, "LIVENESS_FINISH", "liveness:" + bizToken);
    }
}
