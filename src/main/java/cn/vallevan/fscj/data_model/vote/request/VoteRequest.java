/*
 * Carries a vote id and an item-id string for a vote submission, on top of a user-id request base
 * built from a URL config.
 */
package cn.vallevan.fscj.data_model.vote.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseUserIdRequest;

/**
 * 投票请求 数据模型
 */
public class VoteRequest extends BaseUserIdRequest {
    private String voteId;
    private String voteItemIds;

    public VoteRequest(RequestUrlConfig urlConfig) {
        super(urlConfig);
    }

    /**
     * Returns this so the vote id can be chained after the constructor; setVoteItemIds returns
     * nothing and cannot be chained.
     */
    public VoteRequest setVoteId(String voteId) {
        this.voteId = voteId;
        return this;
    }

    public String getVoteItemIds() {
        return voteItemIds;
    }

    public void setVoteItemIds(String voteItemIds) {
        this.voteItemIds = voteItemIds;
    }
}
