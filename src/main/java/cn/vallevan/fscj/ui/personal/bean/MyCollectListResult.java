/*
 * Collection list response. Each row carries its id, type, title, introduction, image and audio
 * path, plus a local play state that starts at -1 for every row.
 */
package cn.vallevan.fscj.ui.personal.bean;

import java.util.List;

import cn.vallevan.library.base.bean.BaseResult;

/** 我的收藏：type "10" 文章，"20" 音频 */
public class MyCollectListResult extends BaseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String type;
        private String title;
        private String introduce;
        private String imageUrl;
        private String newAudioPath;
        /** 0 播放，1 暂停，-1 未播放 (kept on the row, not sent by the server) */
        private int audioPlayState = -1;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getNewAudioPath() {
            return newAudioPath;
        }

        public int getAudioPlayState() {
            return audioPlayState;
        }

        /**
         * Play state is kept per row, so moving playback to another row means setting the old row
         * back as well as the new one.
         */
        public void setAudioPlayState(int audioPlayState) {
            this.audioPlayState = audioPlayState;
        }
    }
}
