/*
 * Response wrapper extending BaseResult whose data holds two ints, chooeseType and userCount; both
 * read 0 when absent, and data itself reads null.
 */
package cn.vallevan.fscj.ui.game.bean;

import cn.vallevan.library.base.bean.BaseResult;

public class GameCountResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int chooeseType;
        private int userCount;

        public int getChooeseType() {
            return chooeseType;
        }

        public int getUserCount() {
            return userCount;
        }
    }
}
