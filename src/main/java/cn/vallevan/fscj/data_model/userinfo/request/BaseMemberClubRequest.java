/*
 * Member club request carrying a phone number and a code, built from a RequestUrlConfig. Each
 * value is set through its own setter and stays null until then.
 */
package cn.vallevan.fscj.data_model.userinfo.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

/**
 * 会员俱乐部请求
 */
public class BaseMemberClubRequest extends BaseRequest {

    private String code;
    private String phone;

    public BaseMemberClubRequest(RequestUrlConfig requestUrlConfig) {
        super(requestUrlConfig);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
