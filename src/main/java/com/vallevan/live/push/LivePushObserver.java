/*
 * Logs each push-status callback of the live pusher under one tag and otherwise leaves behaviour
 * to the base class. LivePusherImpl attaches it only when one is set on the builder, and it reuses
 * the tag for its own logs. onProcessVideoFrame is the only callback here that returns a value,
 * and it forwards to the superclass.
 */
package com.vallevan.live.push;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusherObserver;

/**
 * 功能：推流状态监听回调
 */
public class LivePushObserver extends V2TXLivePusherObserver {

    /**
     * Shared with LivePusherImpl, so both the pusher's own calls and these callbacks can be
     * filtered under one log tag.
     */
    public static final String TAG = "畅驾.livePush";

    @Override
    public void onWarning(int code, String msg, Bundle extraInfo) {
        //推流器警告回调
        Log.d(TAG, "onWarning code:" + code + " msg:" + msg + " extraInfo:" + extraInfo.toString());
    }

    @Override
    public void onError(int code, String msg, Bundle extraInfo) {
        //推流器错误回调
        Log.d(TAG, "onError code:" + code + " msg:" + msg + " extraInfo:" + extraInfo.toString());
    }

    @Override
    public void onCaptureFirstAudioFrame() {
        //采集首帧音频事件。
        Log.d(TAG, "onCaptureFirstAudioFrame...");
    }

    @Override
    public void onCaptureFirstVideoFrame() {
        //采集首帧视频事件。
        Log.d(TAG, "onCaptureFirstVideoFrame...");
    }

    /**
     * Only the event name is logged, not the volume value, so each update adds a line without
     * showing the level.
     */
    @Override
    public void onMicrophoneVolumeUpdate(int volume) {
        //麦克风当前音量大小回调
        Log.d(TAG, "onMicrophoneVolumeUpdate...");
    }

    /**
     * extraInfo is concatenated directly here rather than through toString, so a null Bundle would
     * print as the text null.
     */
    @Override
    public void onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus status, String msg, Bundle extraInfo) {
        //推流器连接状态回调通知
        Log.d(TAG, "onPushStatusUpdate status:" + status + " msg:" + msg + " extraInfo:" + extraInfo);
    }

    @Override
    public void onStatisticsUpdate(V2TXLiveDef.V2TXLivePusherStatistics statistics) {
        //推流器统计数据回调
        Log.d(TAG, "onStatisticsUpdate statistics:" + statistics);
    }

    @Override
    public void onSnapshotComplete(Bitmap image) {
        //本地摄像头画面截屏完成通知。
        Log.d(TAG, "onSnapshotComplete...");
    }

    @Override
    public void onSetMixTranscodingConfig(int code, String msg) {
        //设置云端的混流转码参数的结果回调
        Log.d(TAG, "onSetMixTranscodingConfig...");
    }

    @Override
    public void onGLContextCreated() {
        //自定义视频处理中 OpenGL 环境创建事件
        Log.d(TAG, "onGLContextCreated...");
    }

    @Override
    public int onProcessVideoFrame(V2TXLiveDef.V2TXLiveVideoFrame srcFrame, V2TXLiveDef.V2TXLiveVideoFrame dstFrame) {
        //自定义视频处理中的视频处理事件
        Log.d(TAG, "onProcessVideoFrame...");
        // Returning the superclass result leaves frame handling as the base observer defines it,
        // with only the log line added.
        return super.onProcessVideoFrame(srcFrame, dstFrame);
    }

    @Override
    public void onGLContextDestroyed() {
        //自定义视频处理中 OpenGL 环境销毁事件
        Log.d(TAG, "onGLContextDestroyed...");
    }

}
