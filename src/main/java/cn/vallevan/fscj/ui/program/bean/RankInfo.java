/*
 * Ranking of program check-ins: programPunchList holds entries with a creation date and the user's
 * id, nickname, photo and rank. isSetterRankBg is a public boolean with no getter and stays false
 * unless it is set.
 */
package cn.vallevan.fscj.ui.program.bean;

import java.util.List;

public class RankInfo {
    public List<ProgramPunchList> programPunchList;

    public static class ProgramPunchList {
        public String createDate;
        public UserInfo userInfo;

        public static class UserInfo {
            public String appAccountId;
            public String nickname;
            public String photo;
            public int rank;
            public boolean isSetterRankBg;

            public String getNickname() {
                return nickname;
            }

            public String getPhoto() {
                return photo;
            }
        }
    }
}
