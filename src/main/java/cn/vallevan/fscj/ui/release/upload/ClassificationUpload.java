/*
 * Request body for an upload: a code string plus a nested Data object holding subject, account,
 * user, content, image URL and creator-name strings. Data is created together with the outer
 * object, so callers fill its fields in place without a null check. Every field stays null until
 * it is set.
 */
package cn.vallevan.fscj.ui.release.upload;

import cn.vallevan.library.base.bean.BaseInfo;

public class ClassificationUpload extends BaseInfo{
    public String code;
    /**
     * Data is an inner, non-static class, so this instance keeps a reference to its enclosing
     * ClassificationUpload. It exists from construction onward.
     */
    public Data data=new Data();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Has only plain fields and accessors. Fields without accessors, such as create_name's partner
     * fields, are still public and can be set directly.
     */
    public class Data{
        public String subjectId;

        public String appAccountId;
        public String userInfoId;
        public String content;
        public String img_url;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String create_name;


        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getAppAccountId() {
            return appAccountId;
        }

        public void setAppAccountId(String appAccountId) {
            this.appAccountId = appAccountId;
        }

        public String getUserInfoId() {
            return userInfoId;
        }

        public void setUserInfoId(String userInfoId) {
            this.userInfoId = userInfoId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_name() {
            return create_name;
        }

        public void setCreate_name(String create_name) {
            this.create_name = create_name;
        }
    }
}
