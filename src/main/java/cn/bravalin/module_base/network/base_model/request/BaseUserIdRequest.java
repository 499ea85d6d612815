/*
 * Sends one user id under two parameter names. getRequestUrlConfig reloads userId from storage
 * unless setUserId was called, then copies it into userInfoId, so the two only match after that
 * call.
 */
package cn.bravalin.module_base.network.base_model.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.utils.sp.CjSpUtils;

public class BaseUserIdRequest extends BaseRequest {
    // userId 与 userInfoId 都携带当前用户 id
    public String userId;
    public String userInfoId;

    /**
     * setUserId clears this flag. It is transient, so toMap skips it.
     */
    private transient boolean isSetDefaultUserId = true;

    public BaseUserIdRequest(RequestUrlConfig requestUrlConfig) {
        super(requestUrlConfig);
    }

    @Override
    public RequestUrlConfig getRequestUrlConfig() {
        if (isSetDefaultUserId) {
            userId = CjSpUtils.getString("userId");
        }

        userInfoId = userId;
        return super.getRequestUrlConfig();
    }

    public void setUserId(String userId) {
        isSetDefaultUserId = false;
        this.userId = userId;
    }
}
