/*
 * Game context holder whose constructor copies the current user id and token from
 * UserInfoCacheManager, so they reflect the login state at creation; only gameId is set
 * afterwards.
 */
package cn.vallevan.fscj.data_model.activities;

import cn.vallevan.fscj.base.manager.UserInfoCacheManager;

public class GameModelResult {

    private String gameId;
    private String userId;
    private String token;

    public GameModelResult() {
        this.userId = UserInfoCacheManager.getUserId();
        this.token = UserInfoCacheManager.getToken();
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
