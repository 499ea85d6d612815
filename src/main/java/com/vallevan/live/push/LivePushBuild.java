/*
 * Collects push settings through a fluent Builder, where each setter stores one value and returns
 * the same Builder so calls can chain. build(context) hands that Builder to a new LivePusherImpl,
 * which reads the settings back through the getters whenever it configures or restarts capture.
 * Because the pusher keeps the Builder, flipCamera later writes the camera choice back into it.
 */
package com.vallevan.live.push;

import android.content.Context;
import android.view.View;

/**
 * 功能：自定义参数
 */
public class LivePushBuild {

    /**
     * 推流类型 RTC/RTMP
     */
    private int streamType;
    /**
     * 推流地址
     */
    private String pushUrl;
    /**
     * 音频质量
     * 1：语音模式，2：音乐模式，其他：默认模式
     */
    private int audioQuality;
    /**
     * 视频预览View
     */
    private View renderView;
    /**
     * 是否使用前置摄像头
     */
    private boolean isFrontCamera;
    /**
     * 是否打开麦克风
     */
    private boolean isOpenMicrophone;
    /**
     * 监听回调
     */
    private LivePushObserver observer;

    private LivePushBuild(Builder builder) {
        streamType = builder.streamType;
        pushUrl = builder.pushUrl;
        audioQuality = builder.audioQuality;
        renderView = builder.renderView;
        observer = builder.observer;
        isFrontCamera = builder.isFrontCamera;
        isOpenMicrophone = builder.isOpenMicrophone;
    }

    /**
     * Every field starts at the Java default, so an untouched builder means streamType 0 (RTC
     * mode), audioQuality 0 (default quality), rear camera, microphone off, and no URL, view or
     * observer.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int streamType;
        private int audioQuality;
        private String pushUrl;
        private View renderView;
        private boolean isFrontCamera;
        private boolean isOpenMicrophone;
        private LivePushObserver observer;

        private Builder() {
        }

        /**
         * 0 selects RTC in LivePusherImpl, and any other value, such as 1, selects RTMP.
         */
        public Builder setStreamType(int val) {
            streamType = val;
            return this;
        }

        public Builder setPushUrl(String val) {
            pushUrl = val;
            return this;
        }

        public Builder setAudioQuality(int val) {
            audioQuality = val;
            return this;
        }

        /**
         * LivePusherImpl's constructor attaches this view only when it is a TXCloudVideoView; any
         * other View type is stored but not used for rendering there.
         */
        public Builder setRenderView(View View) {
            renderView = View;
            return this;
        }

        public Builder setObserver(LivePushObserver observer) {
            this.observer = observer;
            return this;
        }

        public Builder setIsFrontCamera(boolean isFrontCamera) {
            this.isFrontCamera = isFrontCamera;
            return this;
        }

        public Builder setIsOpenMicrophone(boolean isOpenMicrophone) {
            this.isOpenMicrophone = isOpenMicrophone;
            return this;
        }

        public int getStreamType() {
            return streamType;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public int getAudioQuality() {
            return audioQuality;
        }

        public View getRenderView() {
            return renderView;
        }

        public LivePushObserver getObserver() {
            return observer;
        }

        public boolean isFrontCamera() {
            return isFrontCamera;
        }

        public boolean isOpenMicrophone() {
            return isOpenMicrophone;
        }

        /**
         * The returned pusher holds this Builder, not a copy, so setters called afterwards change
         * what its next startPrepare, startPush or capture restart applies.
         */
        public LivePusherImpl build(Context context) {
            new LivePushBuild(this);
            return new LivePusherImpl(context, this);
        }
    }
}
