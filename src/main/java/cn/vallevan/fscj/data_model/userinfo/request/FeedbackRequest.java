/*
 * Feedback submission request bound to POST_FEEDBACK. It carries the poster id, a suggestion type,
 * the content and a phone number, each set through a plain setter with no validation.
 */
package cn.vallevan.fscj.data_model.userinfo.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

/**
 * 意见反馈请求
 */
public class FeedbackRequest extends BaseRequest {
    /**
     * Defaults to getUserId() at construction and can be replaced through setPostUserId;
     * suggestionType defaults to 0 until it is set.
     */
    private String postUserId=getUserId();
    private int suggestionType;

    private String content;
    private String phone;

    public FeedbackRequest() {
        super(RequestUrlConfig.POST_FEEDBACK);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostUserId(String postUserId) {
        this.postUserId = postUserId;
    }

    public void setSuggestionType(int suggestionType) {
        this.suggestionType = suggestionType;
    }
}
