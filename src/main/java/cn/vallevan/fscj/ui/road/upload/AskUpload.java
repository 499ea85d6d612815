/*
 * Request body for asking about road conditions: a code plus data holding a forum part (the post)
 * and a reward part (integral, time type and user id). Both parts are created eagerly, so callers
 * can fill them through their setters without null checks.
 */
package cn.vallevan.fscj.ui.road.upload;

import cn.vallevan.library.base.bean.BaseInfo;

public class AskUpload extends BaseInfo {
    public String code;
    public Data data = new Data();

    public void setCode(String code) {
        this.code = code;
    }

    public static class Data {
        /**
         * Built together with Data, so a new upload carries both parts.
         */
        public Forum forum = new Forum();
        public Reward reward = new Reward();
    }

    public static class Forum {
        public String subjectId;
        public String appAccountId;
        public String content;
        public String createName;
        public int type;
        /**
         * userInfoId appears in both Forum and Reward; each is set separately, and setting one
         * does not fill the other.
         */
        public String userInfoId;
        public int forumType;

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public void setAppAccountId(String appAccountId) {
            this.appAccountId = appAccountId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserInfoId(String userInfoId) {
            this.userInfoId = userInfoId;
        }

        public void setForumType(int forumType) {
            this.forumType = forumType;
        }
    }

    public static class Reward {
        /**
         * integral and timeType are plain ints and stay 0 until their setters run.
         */
        public int integral;
        public int timeType;
        public String userInfoId;

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public void setTimeType(int timeType) {
            this.timeType = timeType;
        }

        public void setUserInfoId(String userInfoId) {
            this.userInfoId = userInfoId;
        }
    }
}
