/*
 * Balance query body: a code and a Data that holds only createrId.
 */
package cn.vallevan.fscj.ui.wallet.upload;

import cn.vallevan.library.base.bean.BaseInfo;

/** 查询余额的请求体 */
public class QueryUpload extends BaseInfo {
    public String code;
    /**
     * Built eagerly, so data.setCreaterId works right after construction.
     */
    public Data data = new Data();

    public void setCode(String code) {
        this.code = code;
    }

    public static class Data {
        public String createrId;

        public void setCreaterId(String createrId) {
            this.createrId = createrId;
        }
    }
}
