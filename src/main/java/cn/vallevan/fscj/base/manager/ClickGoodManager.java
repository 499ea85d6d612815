/*
 * Sends a like request for a post or a vote. On success it notifies the caller and broadcasts the
 * liked id on the default EventBus.
 */
package cn.vallevan.fscj.base.manager;

import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseUserIdRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.vallevan.fscj.data_model.information.posts.request.BasePostsRequest;
import cn.vallevan.fscj.data_model.vote.request.VoteRequest;

import org.greenrobot.eventbus.EventBus;

public class ClickGoodManager {

    /**
     * POST点赞
     *
     * @param lifecycle lifecycle
     */
    public static void clickGoodRequest(Object lifecycle, ClickGoodType type, final String id, final OnResultCallback onResultCallback) {
        // Only the post and vote types build a request. The news and comment types leave it null,
        // and the method then returns at once without a network call or callback.
        BaseUserIdRequest baseRequest = null;
        switch (type) {
            case TYPE_POSTS_CLICK_GOOD: {
                baseRequest = new BasePostsRequest(RequestUrlConfig.POST_LIKE_POSTS).setForumId(id);
                break;
            }
            case TYPE_VOTE_CLICK_GOOD:{
                baseRequest = new VoteRequest(RequestUrlConfig.POST_VOTE_LIKE).setVoteId(id);
                break;
            }
        }
        if (baseRequest == null) {
            return;
        }
        CjHttpRequest.getInstance().post(lifecycle, baseRequest, new JsonCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                if (onResultCallback != null) {
                    onResultCallback.onSuccess();
                }
                // Every success posts TYPE_CLICK_GOOD carrying the id, after the optional caller
                // callback has run.
                EventMessage eventMessage = new EventMessage<>(EventId.TYPE_CLICK_GOOD);
                eventMessage.setData(id);
                EventBus.getDefault().post(eventMessage);
            }
        });

    }

    /**
     * Success-only callback; it may be null, in which case only the event is posted.
     */
    public interface OnResultCallback {
        void onSuccess();
    }

    public enum ClickGoodType {
        TYPE_POSTS_CLICK_GOOD,
        TYPE_NEWS_CLICK_GOOD,
        TYPE_COMMENT_CLICK_GOOD,
        TYPE_VOTE_CLICK_GOOD
    }
}
