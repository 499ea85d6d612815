/*
 * Holds a check-in ranking for one program: a total count, the current user's own entry and the
 * ranked list. Each entry carries a rank, avatar, nickname, check-in time and a count, and its
 * number getters read negatives as 0. isSetRankBg reports whether an entry's rank is in the top
 * ten. getTestData fills a sample with the current user at rank 1 and 99 listed entries.
 */
package cn.vallevan.fscj.data_model.program.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目打卡用户 排名
 * <p>
 * 顺序：当前用户信息，排名列表
 */
public class RankListResult {


    /**
     * num : 0
     * currentUserRanking : {"rownum":0,"avatar":"string","nickname":"string","pushDate":"string"}
     * programPunchRankingList : [{"rownum":0,"avatar":"string","nickname":"string","pushDate":"string"}]
     */

    private int num;
    private UserRankingBean currentUserRanking;
    private List<UserRankingBean> programPunchRankingList;


    /**
     * Returns null when no current-user entry has been set.
     */
    public UserRankingBean getCurrentUserRanking() {
        return currentUserRanking;
    }

    public List<UserRankingBean> getProgramPunchRankingList() {
        return programPunchRankingList;
    }

    /**
     * Sets UserRankingBean fields directly rather than through setters, which Java allows because
     * the bean is nested in this class. num and every entry's count stay at 0.
     */
    public static RankListResult getTestData() {
        RankListResult listResult = new RankListResult();
        UserRankingBean currentRank = new UserRankingBean();
        currentRank.rownum = 1;
        currentRank.avatar = "http://media-test.example/20190906/forum_path/video/15677570708804247.jpg";
        currentRank.nickname = "番小茄20191122091935388";
        currentRank.pushDate = "2020-08-27 18:36:34";
        listResult.currentUserRanking = currentRank;

        List<UserRankingBean> rankList = new ArrayList<>();
        // Starts at 1 and stops before 100, giving 99 entries with ranks 1 to 99 and nicknames
        // ending in the same number.
        for (int i = 1; i < 100; i++) {
            UserRankingBean rankingBean = new UserRankingBean();
            rankingBean.rownum = i;
            rankingBean.avatar = "http://media-test.example/20190906/forum_path/video/15677570708804247.jpg";
            rankingBean.nickname = "番小茄" + i;
            rankingBean.pushDate = "2020-08-27 18:36:34";
            rankList.add(rankingBean);
        }

        listResult.programPunchRankingList = rankList;
        return listResult;
    }


    /**
     * Negative totals read as 0.
     */
    public int getNum() {
        return num >= 0 ? num : 0;
    }

    public static class UserRankingBean {
        /**
         * rownum : 0
         * avatar : string
         * nickname : string
         * pushDate : string
         */

        private int rownum;
        private String avatar;
        private String nickname;
        private String pushDate;
        private int count;
        private boolean isSetRankBg;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPushDate() {
            return pushDate;
        }

        public void setPushDate(String pushDate) {
            this.pushDate = pushDate;
        }

        public int getRownum() {
            return rownum >= 0 ? rownum : 0;
        }

        public void setRownum(int rownum) {
            this.rownum = rownum;
        }

        // 前10名显示排名背景
        public boolean isSetRankBg() {
            // Computed from rownum rather than from the isSetRankBg field: ranks 1 through 10
            // return true, while 0, 11 and any negative rank return false.
            return rownum <= 10 && rownum > 0;
        }

        /**
         * Negative counts read as 0.
         */
        public int getCount() {
            return count >= 0 ? count : 0;
        }
    }
}
