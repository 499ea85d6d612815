/*
 * Response wrapper for one page of audio items in a section, extending BaseData and nesting body,
 * data and then a list of ListBean. Reaching an item takes getBody().getData().getList(), and each
 * getter returns its field as stored, so any level can be null. ListBean carries both an int play
 * count and a text version, which have separate setters and are not kept in step here.
 */
package cn.bravalin.trafficapp.domain;

import java.util.List;

/**
 * 一个栏目的点播音频列表（section/sectionReplay/list），body.data.list 为一页。
 */
public class HAudioListItemData extends BaseData {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * One page only; this class holds no paging fields, so the page number has to be
             * tracked outside it.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {
                private String id;
                private String title;
                private String intro;
                private String createDate;
                private String updateDateNew;
                /**
                 * Text play count kept beside the int countPlay below; each has its own setter, so
                 * writing one leaves the other unchanged.
                 */
                private String countPlayStr;
                /**
                 * Audio and video addresses are separate fields; each stays null unless its setter
                 * is called.
                 */
                private String audioUrl;
                private String videoUrl;
                /**
                 * Primitive int, so it reads 0 when unset rather than null, and 0 cannot be told
                 * apart from a missing value.
                 */
                private int countPlay;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getIntro() {
                    return intro;
                }

                public void setIntro(String intro) {
                    this.intro = intro;
                }

                public String getCreateDate() {
                    return createDate;
                }

                public void setCreateDate(String createDate) {
                    this.createDate = createDate;
                }

                public String getUpdateDateNew() {
                    return updateDateNew;
                }

                public void setUpdateDateNew(String updateDateNew) {
                    this.updateDateNew = updateDateNew;
                }

                public String getCountPlayStr() {
                    return countPlayStr;
                }

                public void setCountPlayStr(String countPlayStr) {
                    this.countPlayStr = countPlayStr;
                }

                public String getAudioUrl() {
                    return audioUrl;
                }

                public void setAudioUrl(String audioUrl) {
                    this.audioUrl = audioUrl;
                }

                public String getVideoUrl() {
                    return videoUrl;
                }

                public void setVideoUrl(String videoUrl) {
                    this.videoUrl = videoUrl;
                }

                public int getCountPlay() {
                    return countPlay;
                }

                public void setCountPlay(int countPlay) {
                    this.countPlay = countPlay;
                }
            }
        }
    }
}
