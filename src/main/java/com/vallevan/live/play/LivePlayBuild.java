/*
 * Collects play settings in a chainable Builder that only newBuilder() can create, since its
 * constructor is private; build(context) passes the builder itself to LivePlayImpl.
 */
package com.vallevan.live.play;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 功能：拉流播放的自定义参数
 */
public class LivePlayBuild {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * 播放地址
         */
        private String playUrl;
        /**
         * 视频渲染View
         */
        private TXCloudVideoView renderView;
        /**
         * 是否打开麦克风（播放端不采集声音，只保存设置）
         */
        private boolean isOpenMicrophone;
        /**
         * 监听回调
         */
        private LivePlayObserver observer;

        private Builder() {
        }

        /**
         * Each setter returns this so calls can be chained; none of them checks its argument.
         */
        public Builder setPlayUrl(String val) {
            playUrl = val;
            return this;
        }

        public Builder setRenderView(TXCloudVideoView val) {
            renderView = val;
            return this;
        }

        public Builder setIsOpenMicrophone(boolean isOpenMicrophone) {
            this.isOpenMicrophone = isOpenMicrophone;
            return this;
        }

        public Builder setObserver(LivePlayObserver observer) {
            this.observer = observer;
            return this;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public TXCloudVideoView getRenderView() {
            return renderView;
        }

        public LivePlayObserver getObserver() {
            return observer;
        }

        /**
         * Nothing is checked or copied: the same Builder reference is passed, nulls included, so
         * setters called after build() change the object LivePlayImpl was given.
         */
        public LivePlayImpl build(Context context) {
            return new LivePlayImpl(context, this);
        }
    }
}
