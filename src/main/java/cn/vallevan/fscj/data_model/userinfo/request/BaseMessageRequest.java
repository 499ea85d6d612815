/*
 * Paged message-list request. When it is built, it reads the receiver id from stored preferences
 * under "userId". type defaults to 10, and messagesboxId stays null unless the setters change
 * them.
 */
package cn.vallevan.fscj.data_model.userinfo.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseListRequest;
import cn.bravalin.module_base.utils.sp.CjSpUtils;

/**
 * 消息请求
 */
public class BaseMessageRequest extends BaseListRequest {
    public BaseMessageRequest(RequestUrlConfig requestUrlConfig) {
        super(requestUrlConfig);
    }

    /**
     * Read once at construction, so a later change to the stored user id does not affect an
     * existing request.
     */
    private String receptionId = CjSpUtils.getString("userId");
    private int type = 10;
    private String messagesboxId;

    public void setMessagesboxId(String messagesboxId) {
        this.messagesboxId = messagesboxId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
