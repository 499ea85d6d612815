/*
 * Response wrapper for one page of news articles, extending BaseData and nesting body, data and a
 * list of ListBean. Among the classes declared here only ListBean implements Serializable. Its
 * counters are ints, with String views offered for the access and like counts but not for the
 * comment and forward counts.
 */
package cn.bravalin.trafficapp.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯文章列表（article/news/list）：body.data.list 为一页文章。
 */
public class NewActListData extends BaseData {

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
             * Null until set; getList returns it directly without substituting an empty list.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * 一篇文章。随 Intent 传给详情页，所以可序列化；详情页返回后调用方改写三个计数。
             */
            public static class ListBean implements Serializable {
                private String id;
                private String title;
                private String photo;
                /**
                 * Named abstractText because abstract is a Java keyword and cannot be used as a
                 * field name.
                 */
                private String abstractText;
                private String thirdLink;
                private String timeMsg;
                /**
                 * Counters are primitive ints, so an unset count reads 0 instead of null.
                 */
                private int countAccess;
                private int countLike;
                private int countComment;
                private int countForward;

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

                public String getPhoto() {
                    return photo;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
                }

                public String getAbstractText() {
                    return abstractText;
                }

                public void setAbstractText(String abstractText) {
                    this.abstractText = abstractText;
                }

                public String getThirdLink() {
                    return thirdLink;
                }

                public void setThirdLink(String thirdLink) {
                    this.thirdLink = thirdLink;
                }

                /** 发布时间的文字，如“3小时前”，由服务器给出。 */
                public String getTimeMsg() {
                    return timeMsg;
                }

                public void setTimeMsg(String timeMsg) {
                    this.timeMsg = timeMsg;
                }

                public int getCountAccess() {
                    return countAccess;
                }

                public void setCountAccess(int countAccess) {
                    this.countAccess = countAccess;
                }

                /**
                 * Builds a new string on each call, e.g. countAccess 1024 gives "1024"; nothing is
                 * cached, so later setCountAccess calls show up at once.
                 */
                public String getCountAccessStr() {
                    return String.valueOf(countAccess);
                }

                public int getCountLike() {
                    return countLike;
                }

                public void setCountLike(int countLike) {
                    this.countLike = countLike;
                }

                /**
                 * Same conversion for likes, e.g. 0 gives "0"; it follows setCountLike
                 * immediately.
                 */
                public String getCountLikeStr() {
                    return String.valueOf(countLike);
                }

                public int getCountComment() {
                    return countComment;
                }

                public void setCountComment(int countComment) {
                    this.countComment = countComment;
                }

                public int getCountForward() {
                    return countForward;
                }

                public void setCountForward(int countForward) {
                    this.countForward = countForward;
                }
            }
        }
    }
}
