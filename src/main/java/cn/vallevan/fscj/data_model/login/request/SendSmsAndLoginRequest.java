/*
 * SMS login request that keeps phone, key and code in two places: private fields read by the
 * getters, and entries added with the inherited put.
 */
package cn.vallevan.fscj.data_model.login.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseHeadRequest;

import java.io.Serializable;

public class SendSmsAndLoginRequest extends BaseHeadRequest implements Serializable {

    private String phone;
    private String key;
    private String code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getKey() {
        return key;
    }

    public String getCode() {
        return code;
    }

    public SendSmsAndLoginRequest(RequestUrlConfig config) {
        super(config);
    }

    /**
     * Stores all three fields but puts only the phone; key and code become put entries only
     * through setKey and setCode.
     */
    public void setPhone(String phone, String key, String code) {
        this.phone = phone;
        this.key = key;
        this.code = code;
        put("phone",phone);
    }
    /**
     * Puts the key under "Key" without touching the field, so getKey still returns what the
     * three-argument setPhone stored.
     */
    public void setKey(String key) {
        put("Key",key);
    }

    public void setCode(String code) {
        put("code",code);
    }

    public String getPhone() {
        return phone;
    }
}
