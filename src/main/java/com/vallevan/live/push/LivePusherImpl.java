/*
 * Wraps one SDK pusher and drives it from the settings held in a LivePushBuild.Builder. The
 * constructor picks RTC or RTMP mode and attaches any render view. startPrepare or startPush then
 * applies audio quality and the observer and opens camera and microphone, with startPush also
 * pushing to the URL and setting a 720p portrait encoder when it succeeds. flipCamera and the
 * capture start and stop methods read and update the same Builder, and destroy releases the
 * pusher, after which isPush returns false.
 */
package com.vallevan.live.push;

import android.content.Context;
import android.util.Log;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.impl.V2TXLivePusherImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LivePusherImpl {
    private V2TXLivePusherImpl mLivePusher;
    private LivePushBuild.Builder mBuilder;

    public LivePusherImpl(Context context, LivePushBuild.Builder builder) {
        // streamType 0, which is also the builder's default, gives RTC mode, and any other value,
        // for example 1, gives RTMP.
        mLivePusher = new V2TXLivePusherImpl(context, builder.getStreamType() == 0 ?
                V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTC : V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTMP);
        this.mBuilder = builder;
        // A view set on the builder renders until startPush or startPrepare passes another.
        if (builder.getRenderView() instanceof TXCloudVideoView) {
            mLivePusher.setRenderView((TXCloudVideoView) builder.getRenderView());
        }
    }

    private void build() {
        //设置音频质量
        switch (mBuilder.getAudioQuality()) {
            case 1:
                mLivePusher.setAudioQuality(V2TXLiveDef.V2TXLiveAudioQuality.V2TXLiveAudioQualitySpeech);
                break;
            case 2:
                mLivePusher.setAudioQuality(V2TXLiveDef.V2TXLiveAudioQuality.V2TXLiveAudioQualityMusic);
                break;

            default:
                mLivePusher.setAudioQuality(V2TXLiveDef.V2TXLiveAudioQuality.V2TXLiveAudioQualityDefault);
                break;
        }
        LivePushObserver observer = mBuilder.getObserver();
        // A null observer skips the call, so no observer is set on the pusher from here.
        if (observer != null) {
            mLivePusher.setObserver(observer);
        }
        // Capture starts here, so both startPrepare and startPush open the camera and apply the
        // microphone setting.
        startCameraAndMicrophone();
    }

    public LivePushBuild.Builder getPushConfig() {
        return mBuilder;
    }

    /**
     * 功能：打开摄像头，渲染画面
     *
     * @param isFrontCamera true：前置摄像头，false：后置摄像头
     */
    private int openCamera(boolean isFrontCamera) {
        int code = mLivePusher.startCamera(isFrontCamera);
        Log.d(LivePushObserver.TAG, "打开摄像头 code:" + code + " isFrontCamera:" + isFrontCamera);
        return code;
    }


    /**
     * 功能：开始推流
     *
     * @param view 渲染画面的View，可为null
     */
    public void startPush(TXCloudVideoView view) {
        if (view != null) {
            mLivePusher.setRenderView(view);
        }
        //配置参数
        build();
        int code = mLivePusher.startPush(mBuilder.getPushUrl());
        Log.d(LivePushObserver.TAG, "开始推流 code:" + code);
        // The 1280x720 portrait encoder setting is applied only when startPush returns 0. On any
        // other code, setVideoQuality is not called.
        if (code == 0) {
            V2TXLiveDef.V2TXLiveVideoResolution resolution = V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution1280x720;
            V2TXLiveDef.V2TXLiveVideoEncoderParam encoderParam = new V2TXLiveDef.V2TXLiveVideoEncoderParam(resolution);
            encoderParam.videoResolutionMode = V2TXLiveDef.V2TXLiveVideoResolutionMode.V2TXLiveVideoResolutionModePortrait;
            mLivePusher.setVideoQuality(encoderParam);
        }
    }

    /**
     * 功能：配置参数并开启预览，不推流
     *
     * @param view 渲染画面的View，可为null
     */
    public void startPrepare(TXCloudVideoView view) {
        if (view != null) {
            mLivePusher.setRenderView(view);
        }
        //配置参数
        build();
    }

    /**
     * 功能：翻转摄像头，前后摄切换
     */
    public void flipCamera() {
        // The new choice is saved in the Builder first, so a later startCameraAndMicrophone,
        // startPrepare or startPush opens the same camera.
        boolean isFrontCamera = !mBuilder.isFrontCamera();
        mBuilder.setIsFrontCamera(isFrontCamera);
        openCamera(isFrontCamera);
    }

    /**
     * 功能：开始采集摄像头和麦克风
     */
    public void startCameraAndMicrophone() {
        openCamera(mBuilder.isFrontCamera());
        if (mBuilder.isOpenMicrophone()) {
            int code = mLivePusher.startMicrophone();
            Log.d(LivePushObserver.TAG, "打开麦克风 code:" + code);
        } else {
            // Calling stop, rather than skipping, turns off a microphone that was started before
            // the flag was cleared.
            int code = mLivePusher.stopMicrophone();
            Log.d(LivePushObserver.TAG, "关闭麦克风 code:" + code);
        }
    }

    /**
     * 功能：停止摄像头和麦克风采集
     */
    public void stopCameraAndMicrophone() {
        mLivePusher.stopCamera();
        if (mBuilder.isOpenMicrophone()) {
            mLivePusher.stopMicrophone();
        }
    }

    public boolean isPush() {
        // Returns false after destroy because the field is then null; otherwise only an isPushing
        // result of 1 counts as pushing.
        return mLivePusher != null && mLivePusher.isPushing() == 1;
    }

    public void destroy() {
        if (mLivePusher != null) {
            mLivePusher.stopCamera();
            mLivePusher.stopPush();
            mLivePusher.stopCamera();
            mLivePusher.stopMicrophone();
            // Clearing the field makes isPush return false and makes any later destroy call do
            // nothing.
            mLivePusher = null;
        }
    }
}
