package cn.bravalin.module_base.network.base_model.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.utils.sp.CjSpUtils;

public class BaseUserIdListRequest extends BaseListRequest {
    // userId 与 userInfoId 都携带当前用户 id
    public String userId;
    /**
     * The chained assignment gives both fields the same stored id at construction. setUserId later
     * changes both fields together.
     */
    public String userInfoId = userId = CjSpUtils.getString("userId");

    public BaseUserIdListRequest(RequestUrlConfig requestUrlConfig) {
        super(requestUrlConfig);
    }

    public BaseUserIdListRequest() {
        this(null);
    }

    public void setUserId(String userId) {
        this.userId = userId;
        this.userInfoId = userId;
    }
}
