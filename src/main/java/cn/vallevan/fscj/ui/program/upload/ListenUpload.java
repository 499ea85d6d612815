/*
 * Request holding a string code and a static Data with a single id, created with the request so
 * data.setId can be called at once.
 */
package cn.vallevan.fscj.ui.program.upload;

import cn.vallevan.library.base.bean.BaseInfo;

public class ListenUpload extends BaseInfo {
    public String code;
    public Data data = new Data();

    public void setCode(String code) {
        this.code = code;
    }

    public static class Data {
        public String id;

        public void setId(String id) {
            this.id = id;
        }
    }
}
