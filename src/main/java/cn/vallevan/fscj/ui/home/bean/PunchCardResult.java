/*
 * Response of the punch-card list. data holds one entry per row with daysCount, rownum, integral
 * and createDate, plus a nested UserInfoBean with the user's integralCount, photo and nickname.
 * All fields are private, with getters only.
 */
package cn.vallevan.fscj.ui.home.bean;

import cn.vallevan.library.base.bean.BaseResult;

import java.util.List;

public class PunchCardResult extends BaseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int daysCount;
        private int rownum;
        private int integral;
        private String createDate;
        /**
         * Stays null when an entry has no user object, so check getUserInfo() before reading its
         * fields.
         */
        private UserInfoBean userInfo;

        public int getDaysCount() {
            return daysCount;
        }

        public int getRownum() {
            return rownum;
        }

        public int getIntegral() {
            return integral;
        }

        public String getCreateDate() {
            return createDate;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean {
            private int integralCount;
            private String photo;
            private String nickname;

            public int getIntegralCount() {
                return integralCount;
            }

            public String getPhoto() {
                return photo;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
