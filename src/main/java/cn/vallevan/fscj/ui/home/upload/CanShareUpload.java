/*
 * Request body of a code plus an inner Data holding one id. data exists from construction, so its
 * setter can be called at once.
 */
package cn.vallevan.fscj.ui.home.upload;

import cn.vallevan.library.base.bean.BaseInfo;

/** 帖子或文章分享数加一：data 是它的 id */
public class CanShareUpload extends BaseInfo {
    public String code;
    public Data data = new Data();

    public void setCode(String code) {
        this.code = code;
    }

    public class Data {
        public String id;

        public void setId(String id) {
            this.id = id;
        }
    }
}
