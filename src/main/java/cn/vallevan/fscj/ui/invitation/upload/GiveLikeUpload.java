/*
 * Request code plus a nested data object with three strings, id, goodClickCount and userInfoId;
 * only id and userInfoId have getters besides the setters.
 */
package cn.vallevan.fscj.ui.invitation.upload;

import cn.vallevan.library.base.bean.BaseInfo;

/** 给帖子点赞：帖子 id、当前点赞数和自己的 id */
public class GiveLikeUpload extends BaseInfo {
    public String code;
    public Data data = new Data();

    public void setCode(String code) {
        this.code = code;
    }

    public class Data {
        public String id;
        /**
         * The count is a String, not a number, so any arithmetic on it must parse it first.
         */
        public String goodClickCount;
        public String userInfoId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setGoodClickCount(String goodClickCount) {
            this.goodClickCount = goodClickCount;
        }

        public String getUserInfoId() {
            return userInfoId;
        }

        public void setUserInfoId(String userInfoId) {
            this.userInfoId = userInfoId;
        }
    }
}
