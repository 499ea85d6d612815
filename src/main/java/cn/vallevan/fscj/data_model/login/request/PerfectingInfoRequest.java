/*
 * Carries new nickname, avatar and sex values for a profile update request built from a
 * RequestUrlConfig. Each value is set on its own. Sex arrives as a UserSex and is stored as its
 * string code.
 */
package cn.vallevan.fscj.data_model.login.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_config.UserSex;

/**
 * 修改昵称、头像、性别; 未设置的项不提交
 */
public class PerfectingInfoRequest extends BaseRequest {

    private String nickname;
    private String avatar;
    private String sex;//UserSex 的编码

    public PerfectingInfoRequest(RequestUrlConfig requestUrlConfig) {
        super(requestUrlConfig);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(UserSex userSex) {
        // Stores the code from getSexType, not the enum. A null userSex throws
        // NullPointerException here.
        this.sex = userSex.getSexType();
    }
}
