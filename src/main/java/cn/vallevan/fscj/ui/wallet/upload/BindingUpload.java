/*
 * Request body for binding a payout account: a code plus a nested Data that carries the user id,
 * real name, Alipay account and withdraw password, each written through its own setter.
 */
package cn.vallevan.fscj.ui.wallet.upload;

import cn.vallevan.library.base.bean.BaseInfo;

public class BindingUpload extends BaseInfo {
    public String code;
    /**
     * Created together with the object, so callers can call data's setters right away without a
     * null check.
     */
    public Data data = new Data();

    public void setCode(String code) {
        this.code = code;
    }

    public static class Data {
        public String userInfoId;
        public String realName;
        public String alipayAccount;
        public String withdrawPassword;

        public void setUserInfoId(String userInfoId) {
            this.userInfoId = userInfoId;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setAlipayAccount(String alipayAccount) {
            this.alipayAccount = alipayAccount;
        }

        public void setWithdrawPassword(String withdrawPassword) {
            this.withdrawPassword = withdrawPassword;
        }
    }
}
