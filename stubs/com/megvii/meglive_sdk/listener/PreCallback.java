/*
 * Stand-in for the Megvii MegLive face-liveness SDK's PreCallback (the SDK is camera-driven and
 * not served by any reachable registry).
 */
package com.megvii.meglive_sdk.listener;

public interface PreCallback {
    void onPreStart();

    void onPreFinish(String bizToken, int errorCode, String errorMessage);
}
