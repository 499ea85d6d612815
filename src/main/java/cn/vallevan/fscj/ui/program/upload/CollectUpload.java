/*
 * Request with a string code and an inner Data of resourceId and userId; Data is created with each
 * request, so its setters can be called right away.
 */
package cn.vallevan.fscj.ui.program.upload;

import cn.vallevan.library.base.bean.BaseInfo;

/** 收藏节目或文章 */
public class CollectUpload extends BaseInfo {
    public String code;
    public Data data = new Data();

    public void setCode(String code) {
        this.code = code;
    }

    public class Data {
        public String resourceId;
        public String userId;

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
