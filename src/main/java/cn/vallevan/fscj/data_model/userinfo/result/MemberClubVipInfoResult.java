/*
 * Holds a member card's no value, exposed only through getNo.
 */
package cn.vallevan.fscj.data_model.userinfo.result;

/**
 * 会员卡信息
 */
public class MemberClubVipInfoResult {

    private String no;

    public String getNo() {
        return no;
    }
}
