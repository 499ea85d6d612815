/*
 * Withdraw-password check body: a code and a Data that holds userInfoId and withdrawPassword.
 */
package cn.vallevan.fscj.ui.wallet.upload;

import cn.vallevan.library.base.bean.BaseInfo;

/** 校验提现密码 */
public class ValidationUpload extends BaseInfo {
    public String code;
    public Data data = new Data();

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Declared as an inner, non-static class, so every Data belongs to a ValidationUpload
     * instance; the field initializer above supplies that enclosing instance.
     */
    public class Data {
        public String userInfoId;
        public String withdrawPassword;

        public void setUserInfoId(String userInfoId) {
            this.userInfoId = userInfoId;
        }

        public void setWithdrawPassword(String withdrawPassword) {
            this.withdrawPassword = withdrawPassword;
        }
    }
}
