/*
 * Holds a status code string and a nested payload of topic id and user id, exposed through public
 * fields and plain accessors.
 */
package cn.vallevan.fscj.ui.home.upload;

import cn.vallevan.library.base.bean.BaseInfo;

public class AttentionUpload extends BaseInfo {
    public String code;
    public Data data = new Data();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Inner, not static: each Data needs an enclosing instance, which the field initializer above
     * supplies so data starts non-null.
     */
    public class Data{
        public String TopicId;
        public String userinfoId;

        public String getTopicId() {
            return TopicId;
        }

        public void setTopicId(String topicId) {
            TopicId = topicId;
        }

        public String getUserinfoId() {
            return userinfoId;
        }

        public void setUserinfoId(String userinfoId) {
            this.userinfoId = userinfoId;
        }
    }
}
