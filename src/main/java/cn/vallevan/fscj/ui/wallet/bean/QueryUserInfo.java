/*
 * Holds the account and real name returned by an account lookup, and masks the account each time
 * it is read through its getter.
 */
package cn.vallevan.fscj.ui.wallet.bean;

/**
 * 查询账号返回数据
 */
public class QueryUserInfo {
    // 支付宝账号
    private String alipayAccount;
    // 真实姓名
    private String realName;

    /**
     * Masks the middle of the account, so the account must not be null. With 5 to 10 characters,
     * indices 2 to length-2 become '*', so 8 characters keep 2 in front and 1 at the end. Longer
     * accounts mask indices 3 to length-5, so 11 characters keep 3 in front and 4 at the end. Four
     * or fewer characters come back unchanged.
     */
    public String getAlipayAccount() {
        if (alipayAccount.length() > 4 && alipayAccount.length() <= 10) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < alipayAccount.length(); i++) {
                char c = alipayAccount.charAt(i);
                if (i >= 2 && i <= alipayAccount.length() - 2) {
                    c = '*';
                }
                stringBuilder.append(c);
            }
            return stringBuilder.toString();
        } else if (alipayAccount.length() > 10) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < alipayAccount.length(); i++) {
                char c = alipayAccount.charAt(i);
                if (i >= 3 && i <= alipayAccount.length() - 5) {
                    c = '*';
                }
                stringBuilder.append(c);
            }
            return stringBuilder.toString();
        }
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

}
