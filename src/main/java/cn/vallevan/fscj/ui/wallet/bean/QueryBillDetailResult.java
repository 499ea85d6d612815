/*
 * Extends the shared result type with one bill's detail: a status code, money as text, create and
 * audit dates, the Alipay account and a refusal cause.
 */
package cn.vallevan.fscj.ui.wallet.bean;

import cn.vallevan.library.base.bean.BaseResult;

public class QueryBillDetailResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * status is a plain int with no named values here, and it reads 0 if never assigned.
         */
        private int status;
        private String money;
        private String createDate;
        private String auditDate;
        private String aliPayAccount;
        private String refusalCause;

        public int getStatus() {
            return status;
        }

        public String getMoney() {
            return money;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getAuditDate() {
            return auditDate;
        }

        public String getAliPayAccount() {
            return aliPayAccount;
        }

        public String getRefusalCause() {
            return refusalCause;
        }
    }
}
