/*
 * Body for looking up the user's bound Alipay account: a code and a Data that holds userInfoId.
 */
package cn.vallevan.fscj.ui.wallet.upload;

import cn.vallevan.library.base.bean.BaseInfo;

/** 查询用户绑定的支付宝账号的请求体 */
public class QueryUserUpload extends BaseInfo {
    public String code;
    /**
     * Never null after construction; fill it through data.setUserInfoId.
     */
    public Data data = new Data();

    public void setCode(String code) {
        this.code = code;
    }

    public static class Data {
        public String userInfoId;

        public void setUserInfoId(String userInfoId) {
            this.userInfoId = userInfoId;
        }
    }
}
