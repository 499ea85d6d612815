/*
 * Builds and sends a statistics event for a video or audio item. The constructor fixes the
 * endpoint and the media type, one chained setter picks the operation code, and sendRequest stores
 * the id and posts the object. A setter has to run before sendRequest, or operateType goes out as
 * 0.
 */
package cn.vallevan.fscj.data_model.information.multimedia.request;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseUserIdRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;

/**
 * 视频/音频统计
 */
public class MultimediaStatisticsRequest extends BaseUserIdRequest {
    private String multimediaId;
    private int operateType;
    private int type;

    public MultimediaStatisticsRequest(boolean isVideo) {
        super(RequestUrlConfig.POST_AUDIO_VIDEO_STATISTICS);
        // isVideo true gives type 10 and false gives 20.
        this.type = isVideo ? 10 : 20;
    }

    //浏览
    public MultimediaStatisticsRequest setLookType() {
        // Each of these setters only overwrites operateType and returns this, so calls chain, e.g.
        // new MultimediaStatisticsRequest(true).setLookType().sendRequest(id).
        operateType = 10;
        return this;
    }

    //点赞
    public MultimediaStatisticsRequest setClickGoodsType() {
        operateType = 20;
        return this;
    }

    //分享
    public MultimediaStatisticsRequest setShareType() {
        operateType = 30;
        return this;
    }

    //评论
    public MultimediaStatisticsRequest setCommentType() {
        operateType = 50;
        return this;
    }

    // 收藏
    public MultimediaStatisticsRequest setCollectType() {
        operateType = 40;
        return this;
    }
    // 取消收藏
    public MultimediaStatisticsRequest setCancelCollectType() {
        operateType = 60;
        return this;
    }

    public void sendRequest(String multimediaId) {
        // The id is stored in the field before posting so that it travels with the request; the
        // same object is passed as both arguments of post.
        this.multimediaId = multimediaId;
        CjHttpRequest.getInstance().post(this, this, new JsonCallback<BaseResult>(false, false) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            // onSuccess ignores the result and sendRequest returns nothing, so the caller learns
            // nothing about the outcome.
            @Override
            public void onSuccess(BaseResult result) {
            }
        });
    }
}
