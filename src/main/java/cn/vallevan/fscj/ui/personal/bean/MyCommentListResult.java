/*
 * Response listing the user's comments. Each DataBean carries the comment text, date, image,
 * portType and its target: thisForumBean for a comment on a post, or thisForumReply for a reply,
 * whose thisForum points back to the post. Both targets reuse ThisForumBean, so the same post
 * fields can be shown either way. itemType has a setter, so the list code can give each row its
 * layout type after parsing.
 */
package cn.vallevan.fscj.ui.personal.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import cn.vallevan.library.base.bean.BaseResult;

/** 我的评论：评论帖子（thisForumBean）或评论回复（thisForumReply） */
public class MyCommentListResult extends BaseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Implements MultiItemEntity, so a multi-type adapter picks the row layout from getItemType,
     * which returns whatever setItemType stored.
     */
    public static class DataBean implements MultiItemEntity {
        private String content;
        private String createDate;
        private String forumId;
        private String imgUrl;
        private int portType;
        private ThisForumBean thisForumBean;
        private ThisForumReplyBean thisForumReply;
        /**
         * Unlike MessageRemindResult, the row type is a separate field and is not taken from any
         * other field, so it must be set before the rows reach the adapter or every row reads type
         * 0.
         */
        private int itemType;

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getForumId() {
            return forumId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getPortType() {
            return portType;
        }

        public ThisForumBean getThisForumBean() {
            return thisForumBean;
        }

        public ThisForumReplyBean getThisForumReply() {
            return thisForumReply;
        }

        /**
         * Post that a comment points at: the ids of the post, its author, topic and program, its
         * texts and its media urls. imageUrl and imgUrl are two separate fields with separate
         * getters.
         */
        public static class ThisForumBean {
            private String id;
            private String userInfoId;
            private String subjectId;
            private String programId;
            private String programName;
            private String forumType;
            private String content;
            private String createName;
            private String publisher;
            private String imageUrl;
            private String imgUrl;
            private String videoUrl;
            /** 10 实名 */
            private int isAnonymity;

            public String getId() {
                return id;
            }

            public String getUserInfoId() {
                return userInfoId;
            }

            public String getSubjectId() {
                return subjectId;
            }

            public String getProgramId() {
                return programId;
            }

            public String getProgramName() {
                return programName;
            }

            public String getForumType() {
                return forumType;
            }

            public String getContent() {
                return content;
            }

            public String getCreateName() {
                return createName;
            }

            public String getPublisher() {
                return publisher;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            /**
             * Returns the raw int, which is 0 when the response omits it.
             */
            public int getIsAnonymity() {
                return isAnonymity;
            }
        }

        /**
         * Reply being answered: its author's name, its text and the post it belongs to, so a reply
         * row can show the same post details as a direct comment.
         */
        public static class ThisForumReplyBean {
            private String createName;
            private String content;
            private ThisForumBean thisForum;

            public String getCreateName() {
                return createName;
            }

            public String getContent() {
                return content;
            }

            /**
             * Null when the response carries no thisForum, so check it before reading the reply's
             * post.
             */
            public ThisForumBean getThisForum() {
                return thisForum;
            }
        }
    }
}
