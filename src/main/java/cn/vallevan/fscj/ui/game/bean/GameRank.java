/*
 * One ranking row with a user's photo and name plus total and money. total and money are kept as
 * strings, not numbers, so callers must parse them for arithmetic.
 */
package cn.vallevan.fscj.ui.game.bean;

public class GameRank {
    private String userInfoPhoto;
    private String userInfoName;
    private String total;
    private String money;

    public String getUserInfoPhoto() {
        return userInfoPhoto;
    }

    public String getUserInfoName() {
        return userInfoName;
    }

    public String getTotal() {
        return total;
    }

    public String getMoney() {
        return money;
    }
}
