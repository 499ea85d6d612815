/*
 * Request body of a code and an inner Data holding one id, created together with the body.
 */
package cn.vallevan.fscj.ui.home.upload;

import cn.vallevan.library.base.bean.BaseInfo;

/** 资讯分享成功后上报的资讯 id */
public class InformationShareUpload extends BaseInfo {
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
