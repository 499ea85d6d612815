/*
 * Request code plus a nested data object holding one id; data is created eagerly, so setId works
 * right after construction.
 */
package cn.vallevan.fscj.ui.home.upload;

import cn.vallevan.library.base.bean.BaseInfo;

/** 查询用户的话题：data.id 为用户 id */
public class TopicUpload extends BaseInfo {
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
