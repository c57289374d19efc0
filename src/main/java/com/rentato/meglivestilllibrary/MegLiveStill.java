/*
 * Wraps the liveness SDK for one Activity. preDetect hands this object to the MegLiveManager
 * singleton as the pre-load callback, and onPreStart and onPreFinish show and hide a
 * non-cancelable progress dialog. A pre-load ending with code 1000 starts detection, and the
 * result comes back to onDetectFinish, which passes Base64-encoded video data to the registered
 * listener. Any other code is translated through the key-to-message map built in the constructor,
 * then sent to the listener and shown in a short Toast.
 */
package com.rentato.meglivestilllibrary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;

import java.util.HashMap;
import java.util.Map;

public class MegLiveStill implements DetectCallback,PreCallback{

    private MegLiveManager megLiveManager;
    private Activity context;
    private ProgressDialog mProgressDialog;
    private Map<String, String> map;
    /**
     * Optional: both error branches skip the listener when it is null, but the Toast still
     * appears.
     */
    DetectFinishLinstnern dfListenern;

    public MegLiveStill(Activity context) {
        this.context = context;
        megLiveManager = MegLiveManager.getInstance();
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(false);
        // Both error branches read the map, so it must exist before any SDK callback arrives.
        errorMessageMap();
    }

    public void setManifestPack(Activity context,String manifestPackage){
        megLiveManager.setManifestPack(context,manifestPackage);
    }

    /**
     * 在页面初始化时预热人脸打包数据
     *
     * @param context 上下文参数
     */
    public void preDetect(Context context, String mBizToken) {
        // Passes null as the third argument and a fixed API host, and registers this object to
        // receive onPreStart and onPreFinish.
        megLiveManager.preDetect(context, mBizToken, null,"https://api.megvii.com", this);
    }

    public void setListener(DetectFinishLinstnern dfListenern) {
        this.dfListenern = dfListenern;
    }

    @Override
    public void onDetectFinish(String bizToken, int errorCode, String errorMessage, String videoData) {

        // Only 1000 counts as success here; any other code goes to the error branch together with
        // its errorMessage key.
        if(errorCode == 1000){
            // The bytes come from the platform default charset. Base64.DEFAULT wraps lines, so
            // spaces and newlines are stripped to leave one continuous string.
            String authData = Base64.encodeToString(videoData.getBytes(), Base64.DEFAULT).replace(" ", "").replace("\n", "");
            if (dfListenern != null) {
                dfListenern.onDetectFinishTo(bizToken, authData);
            }
        }else{
            if(dfListenern != null){
                // HashMap.get returns null for any key not registered in errorMessageMap, so the
                // listener can receive a null message.
                dfListenern.onDetectErrorMessage(errorCode,map.get(errorMessage));
            }
            Toast.makeText(context, map.get(errorMessage), Toast.LENGTH_SHORT).show();
        }

    }

    public interface DetectFinishLinstnern {
        void onDetectFinishTo(String bizToken, String authData);

        void onDetectErrorMessage(int errorCode, String errorMessage);
    }

    @Override
    public void onPreStart() {
        showDialogDismiss();
    }

    @Override
    public void onPreFinish(String bizToken, int errorCode, String errorMessage) {
        //隐藏 ProgressDialog
        progressDialogDismiss();
        if (errorCode == 1000) {
            //预加载成功后设置检测类型（竖屏）并开始动作活体检测
            megLiveManager.setVerticalDetectionType(0);
            // Passing this as the DetectCallback routes the detection result to onDetectFinish.
            megLiveManager.startDetect(this);
        } else {
            if(dfListenern != null){
                dfListenern.onDetectErrorMessage(errorCode,map.get(errorMessage));
            }
            Toast.makeText(context, map.get(errorMessage), Toast.LENGTH_SHORT).show();
        }
    }

    public void progressDialogDismiss() {
        // runOnUiThread lets SDK callbacks arriving on any thread touch the dialog.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    public void showDialogDismiss(){
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mProgressDialog != null) {
                    mProgressDialog.show();
                }
            }
        });

    }
    /**
     * 活体检测错误结果英-中文转换Map
     */
    public void errorMessageMap(){
        // Keys are the SDK error strings received as errorMessage. Each call replaces the whole
        // map with a new one.
        map = new HashMap<String, String>();
        map.put("LIVENESS_FINISH", "认证成功");
        map.put("BIZ_TOKEN_DENIED", "传入的 biz_token 不符合要求");
        map.put("ILLEGAL_PARAMETER", "传入参数不合法");
        map.put("AUTHENTICATION_FAIL", "鉴权失败");
        map.put("MOBILE_PHONE_NOT_SUPPORT", "手机在不支持列表里");
        map.put("INVALID_BUNDLE_ID", "信息验证失败，请重启程序或设备后重试");
        map.put("NETWORK_ERROR","连不上互联网，请连接上互联网后重试");
        map.put("USER_CANCEL","用户取消");
        map.put("NO_CAMERA_PERMISSION","没有打开相机的权限，请开启权限后重试");
        map.put("DEVICE_NOT_SUPPORT","无法启动相机，请确认摄像头功能完好");
        map.put("FACE_INIT_FAIL","无法启动人脸识别，请稍后重试");
        map.put("NO_WRITE_EXTERNAL_STORAGE_PERMISSION","无法读取写SD卡的权限，请开启权限后重试");
        map.put("LIVENESS_FAILURE", "活体失败");
        map.put("GO_TO_BACKGROUND","应用退到后台，活体检测失败。");
        map.put("LIVENESS_TIME_OUT","操作超时，由于用户在长时间没有进行操作");
    }


}
