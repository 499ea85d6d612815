/*
 * Bundles a program ID with the user ID, nickname and token read from UserInfoCacheManager when
 * the object is constructed.
 */
package cn.vallevan.fscj.data_model.program.result;

import cn.vallevan.fscj.base.manager.UserInfoCacheManager;

public class H5ProgramInfoModel {

    private String programID;
    private String userInfoID;
    private String nickName;
    private String token;

    public H5ProgramInfoModel(String programID) {
        this.programID = programID;
        userInfoID = UserInfoCacheManager.getUserId();
        nickName = UserInfoCacheManager.getNickname();
        // Prefixes the cached token with the word bearer and a space.
        token = String.format("bearer %s", UserInfoCacheManager.getToken());
    }

}
