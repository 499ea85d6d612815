/*
 * Keeps the followed topic ids and subscribed program ids of the logged-in user in memory, so that
 * isAttention and isSubscription can answer without a request. The query methods fill both lists
 * from the server. The follow and subscribe requests replace a list with the full list the server
 * returns. After each such change an EventBus event is posted, once the cache has been updated, so
 * listeners read the new state. clearListCache empties both lists in place.
 */
package cn.vallevan.fscj.base.manager;

import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseUserIdListRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.data_model.information.topic.TopicListItemBean;
import cn.vallevan.fscj.data_model.information.topic.request.AttentionTopicRequest;
import cn.vallevan.fscj.data_model.program.request.BaseProgramRequest;

import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 此类的目的是，对已关注和已订阅列表经常使用，要做本地缓存处理
 * 1.统一缓存已关注和已订阅的列表，读取都在此类进行
 * 2.所有拉取和更新方法也定义在此
 */
public class UserInteractionInfoManager {
    /**
     * Both lists are created here, so every later method can use them without a null check.
     */
    private UserInteractionInfoManager() {
        userAttentionTopicList = new ArrayList<>();
        userSubscriptionList = new ArrayList<>();
    }

    private static UserInteractionInfoManager instance;

    public synchronized static UserInteractionInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInteractionInfoManager();
        }
        return instance;
    }

    //用户关注的topicIds本地缓存
    private List<String> userAttentionTopicList;

    //用户已订阅的节目
    private List<String> userSubscriptionList;

    /**
     * The subscription query is started first, even when the topic query below then stops. The
     * subscription query applies its own login check.
     */
    public void queryUserInteractionList() {
        queryUserSubscriptionList();
        if (!UserInfoCacheManager.isLogin()) {
            CjLog.e("---用户未登录 无法查询已关注话题集合---");
            return;
        }
        BaseUserIdListRequest baseRequest = new BaseUserIdListRequest(RequestUrlConfig.GET_MY_INTERACTION_LIST);
        // Stops silently if the request carries no user id, even though a token exists.
        if (baseRequest.getUserId() == null) return;
        CjHttpRequest.getInstance().get(this, baseRequest, new JsonCallback<BaseResult<List<TopicListItemBean>>>(false, false) {
            @Override
            public void onSuccess(BaseResult<List<TopicListItemBean>> baseResult) {
                List<TopicListItemBean> topicsList = baseResult.getData();
                // A null or empty response leaves the previous topic cache as it was.
                if (topicsList != null && !topicsList.isEmpty()) {
                    CjLog.i("用户已关注列表更新:" + topicsList.size());
                    updateAttentionList(topicsList);
                }
            }
        });
    }

    public void queryUserSubscriptionList() {
        if (!UserInfoCacheManager.isLogin()) {
            CjLog.e("---用户未登录 无法查询已订阅话题集合---");
            return;
        }
        BaseUserIdListRequest baseRequest = new BaseUserIdListRequest(RequestUrlConfig.GET_USER_SUBSCRIPTION_ID);
        CjHttpRequest.getInstance().get(this, baseRequest, new JsonCallback<BaseResult<List<String>>>(false, false) {
            @Override
            public void onSuccess(BaseResult<List<String>> baseResult) {
                List<String> topicsList = baseResult.getData();
                // As with topics, a null or empty response keeps the previous subscription cache.
                if (topicsList != null && !topicsList.isEmpty()) {
                    CjLog.i("用户已订阅列表更新:" + topicsList.size());
                    updateSubscriptionList(topicsList);
                }
            }
        });
    }

    /**
     * 此方法请调用此类中方法，否则缓存无法同步
     */
    public void attentionTopicRequest(boolean topicBoolean, boolean isAttention, String topicId, JsonCallback<List<TopicListItemBean>> attentionCallBack) {

        //topicBoolean为话题是否可关注的开关
        if (!topicBoolean) {
            // The switch is off, so only a toast is shown and no request is sent.
            CjToast.showShort("当前不可关注该话题");
            return;
        }

        AttentionTopicRequest baseRequest = new AttentionTopicRequest(
                isAttention ? RequestUrlConfig.ATTENTION_TOPIC : RequestUrlConfig.CANCEL_ATTENTION_TOPIC);

        baseRequest.setTopicId(topicId);
        // The server answers with the full current list of followed topics. The cache is replaced
        // before the caller's callback and the event, so both already see the new state.
        CjHttpRequest.getInstance().post(this, baseRequest, new JsonCallback<BaseResult<List<TopicListItemBean>>>() {
            @Override
            public void onSuccess(BaseResult<List<TopicListItemBean>> baseResult) {
                List<TopicListItemBean> list = baseResult.getData();
                if (list != null) {
                    updateAttentionList(list);
                    if (attentionCallBack != null) {
                        attentionCallBack.onSuccess(list);
                    }
                    // Posted only when the server returned a list, so a response without data
                    // triggers neither the callback nor the event.
                    EventBus.getDefault().post(new EventMessage<>(EventId.TYPE_ATTENTION));
                }
            }
        });
    }

    /**
     * 功能描述：订阅或取消订阅节目请求，并用结果更新订阅缓存
     */
    public void attentionSubscriptionRequest(boolean isSubscription, String programId, JsonCallback<List<String>> subscription) {
        BaseProgramRequest baseRequest = new BaseProgramRequest(
                isSubscription ? RequestUrlConfig.POST_SUBSCRIPTION : RequestUrlConfig.POST_CANCLE_SUBSCRIPTION);
        baseRequest.setProgramId(programId);
        CjHttpRequest.getInstance().post(this, baseRequest, new JsonCallback<BaseResult<List<String>>>() {
            @Override
            public void onSuccess(BaseResult<List<String>> baseResult) {
                List<String> list = baseResult.getData();
                if (list != null) {
                    updateSubscriptionList(list);
                    if (subscription != null) {
                        subscription.onSuccess(list);
                    }
                    EventMessage<Object> eventMessage = new EventMessage<>(EventId.TYPE_REFRESH_SUBSCRIPTION_STATE);
                    //携带本次请求的节目id
                    eventMessage.setData(programId);
                    EventBus.getDefault().post(eventMessage);
                }
            }
        });
    }

    /**
     * 方法描述：向话题关注列表缓存添加一个话题id
     */
    public void updateAttentionList(String topicIds) {
        // Appends without a duplicate check; the next list update discards this entry along with
        // the rest.
        userAttentionTopicList.add(topicIds);
    }

    /**
     * 方法描述：用请求结果更新关注列表缓存
     */

    public void updateAttentionList(List<TopicListItemBean> list) {
        // A null list is ignored. Otherwise the cache is replaced by the topic ids of the given
        // items, in the same order.
        if (list != null) {
            if (!userAttentionTopicList.isEmpty()) {
                userAttentionTopicList.clear();
            }
            for (TopicListItemBean itemBean : list) {
                userAttentionTopicList.add(itemBean.getTopicId());
            }
        }
    }

    public void updateSubscriptionList(List<String> list) {
        if (list != null) {
            // Replaces the cached ids with the given list, in place, so the same list object is
            // kept.
            if (!userSubscriptionList.isEmpty()) {
                userSubscriptionList.clear();
            }
            userSubscriptionList.addAll(list);
        }
    }

    public boolean isAttention(String topicId) {
        // When a user id is stored but the cache is still empty, the list is treated as not yet
        // loaded and the answer is false. Without a stored user id the check falls through to the
        // lookup below.
        if (!StringUtils.isEmpty(CjSpUtils.getString("userId")) && userAttentionTopicList.isEmpty()) {
            // 当前已登录 userAttentionTopicList还为空 表示关注列表还未请求回来 不管当前用户是否已关注 均不显示已关注
            return false;
        }
        if (StringUtils.isEmpty(topicId)) {
            return false;
        }
        return userAttentionTopicList.contains(topicId);
    }

    /**
     * @param programId 节目id
     */
    public boolean isSubscription(String programId) {
        // An empty cache or an empty id answers false; otherwise the answer is a plain membership
        // test on the cached ids.
        if (userSubscriptionList.isEmpty() || StringUtils.isEmpty(programId)) {
            return false;
        }
        return userSubscriptionList.contains(programId);
    }

    /**
     * @description 清除缓存cache
     */
    public void clearListCache() {
        // Clears both lists in place and keeps the same list objects, so the query and update
        // methods can refill them later.
        if (userAttentionTopicList != null && !userAttentionTopicList.isEmpty()) {
            userAttentionTopicList.clear();
        }
        if (userSubscriptionList != null && !userSubscriptionList.isEmpty()) {
            userSubscriptionList.clear();
        }
    }
}
