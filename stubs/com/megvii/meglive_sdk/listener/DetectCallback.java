/*
 * Stand-in for the Megvii MegLive face-liveness SDK's DetectCallback (the SDK is camera-driven and
 * not served by any reachable registry).
 */
package com.megvii.meglive_sdk.listener;

public interface DetectCallback {
    void onDetectFinish(String bizToken, int errorCode, String errorMessage, String data);
}
