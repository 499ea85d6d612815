/*
 * Two text blocks describing member club rights, one for VIP members and one for normal members.
 */
package cn.vallevan.fscj.data_model.userinfo.result;

/**
 * 会员权益说明
 */
public class MemberClubRightsResult {

    private String vip;
    private String normal;

    public String getVip() {
        return vip;
    }

    public String getNormal() {
        return normal;
    }
}
