/*
 * Request body of a code and an inner Data holding the id. Data is created with the body, so
 * data.setId works at once.
 */
package cn.vallevan.fscj.ui.home.upload;

import cn.vallevan.library.base.bean.BaseInfo;

/** 删除自己的帖子：data 是帖子 id */
public class DeletePostUpload extends BaseInfo {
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
