/*
 * Mutable holder of type, gameType, id and scope. HomeFragment.getGameHome fills one from a game
 * with status 20, sets type to the fixed 10000, and stores it in ConstantData.gameData.
 */
package cn.vallevan.fscj.ui.home.bean;

public class WebSocketJsonBean {
    private int type;
    private int gameType;
    private String id;
    private int scope;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }
}
