/*
 * Each call to getRequestUrlConfig refills the public loginId field from the stored userId. Before
 * the first such call, loginId is null unless it was assigned directly.
 */
package cn.bravalin.module_base.network.base_model.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.utils.sp.CjSpUtils;

public class BaseLoginIdRequest extends BaseRequest {
    public BaseLoginIdRequest(RequestUrlConfig requestUrlConfig) {
        super(requestUrlConfig);
    }

    public String loginId;

    @Override
    public RequestUrlConfig getRequestUrlConfig() {
        loginId = CjSpUtils.getString("userId");
        return super.getRequestUrlConfig();
    }
}
