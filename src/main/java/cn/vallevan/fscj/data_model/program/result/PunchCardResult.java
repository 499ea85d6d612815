/*
 * Exposes one check-in record through getters only: avatar, nickname, program name, check-in time,
 * points, day count and rank.
 */
package cn.vallevan.fscj.data_model.program.result;

/**
 * 打卡
 */
public class PunchCardResult {
    private String avatar;            //头像
    private int daysCount;                //打卡天数
    private int integral;            //积分
    private String nickname;        //用户的昵称或者是用户名
    private String programName;        //栏目名称
    private String pushDate;        //打卡时间
    private int rownum;                //排名位置

    public String getAvatar() {
        return avatar;
    }

    public int getDaysCount() {
        // Day count and rank are clamped so negatives read as 0, while integral is returned raw,
        // so a negative points value passes through.
        return daysCount >= 0 ? daysCount : 0;
    }

    public int getIntegral() {
        return integral;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProgramName() {
        return programName;
    }

    public String getPushDate() {
        return pushDate;
    }

    public int getRownum() {
        return rownum >= 0 ? rownum : 0;
    }
}
