/*
 * Handles push messaging for the app. updateToken reads the device's push registration ID and
 * sends it to the server in a request whose response is ignored. handlerMessage parses a push
 * payload as JSON and turns goTo, goUrl, goType and goId into navigation. When goUrl is present it
 * chooses a web page; otherwise it chooses a native screen or posts an event. The class has only
 * static members and a private constructor, so it is never instantiated.
 */
package cn.vallevan.fscj.base.manager;

import android.content.Context;

import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_config.PageType;
import cn.jpush.android.api.JPushInterface;
import cn.vallevan.fscj.data_model.UpdatePushMessageTokenRequest;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.ui.information.news.NewsDetailActivity;
import cn.vallevan.fscj.ui.information.posts.PostsDetailActivity;
import cn.vallevan.fscj.ui.information.topic.TopicDetailActivity;
import cn.vallevan.fscj.ui.userinfo.TabLayoutUserInfoActivity;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;

import com.blankj.utilcode.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagePushManager {

    private MessagePushManager() {
    }

    /**
     * 上传推送的Token给服务器
     */
    public static void updateToken(Context context) {

        // The registration ID is sent as it is returned, even if it is empty.
        String devicesToken = JPushInterface.getRegistrationID(context);
        CjLog.iTag("PushMessageReceiver", "devicesToken:" + devicesToken);

        CjHttpRequest.getInstance()
                .get(context, new UpdatePushMessageTokenRequest(devicesToken),
                        new JsonCallback<BaseResult>(false, false) {
                            @Override
                            public void onSuccess(BaseResult result) {

                            }
                        });

    }


    /**
     * A malformed payload is caught below and only printed, so nothing opens. Missing keys fall
     * back to defaults: optInt gives 0 and optString gives "", so a payload without goUrl takes
     * the native branch.
     */
    public static void handlerMessage(Context context, String payload) {
        // 无goUrl时 goTo：10 帖子详情(按goType区分)  20 资讯详情  30 话题详情  50 个人消息列表  70 展示直播顶部View
        // 有goUrl时 goTo：40/50 奖品详情H5  80 活动H5  其它 普通H5
        try {
            JSONObject jsonObject = new JSONObject(payload);
            int goTo = jsonObject.optInt("goTo");
            String goUrl = jsonObject.optString("goUrl");
            int goType = jsonObject.optInt("goType");
            String goId = jsonObject.optString("goId");
            if (StringUtils.isEmpty(goUrl)) {
                // A goTo with no matching case here, such as 0 from a missing key, does nothing.
                switch (goTo) {
                    case 10:
                        PageType pageType = null;
                        // Example: goTo 10 with goType 20 opens the road question-and-answer
                        // detail. Any goType other than 10, 20 or 30 leaves pageType null, so no
                        // page opens.
                        switch (goType) {
                            case 10:
                                pageType = PageType.PAGE_TYPE_POSTS_DETAIL;
                                break;
                            case 20:
                                pageType = PageType.PAGE_TYPE_ROAD_QUESTION_ANSWERS_DETAIL;
                                break;
                            case 30:
                                pageType = PageType.PAGE_TYPE_ROAD_BROKE_NEWS_DETAIL;
                                break;
                            default:
                                break;
                        }
                        if (pageType != null) {
                            PostsDetailActivity.toPostsDetailActivity(context, pageType, goId);
                        }
                        break;
                    case 20:
                        // The attention list is updated with goId before the news detail page
                        // opens.
                        UserInteractionInfoManager.getInstance().updateAttentionList(goId);
                        NewsDetailActivity.toNewsDetailActivity(context, goId);
                        break;
                    case 30:
                        TopicDetailActivity.toTopicDetailActivity(context, goId);
                        break;
                    case 50:
                        // Opens the message page of the user info tabs; the trailing 1 is passed
                        // through as given.
                        TabLayoutUserInfoActivity.toTabLayoutUserInfoActivity(context, PageType.PAGE_TYPE_MESSAGE, 1);
                        break;
                    case 70:
                        EventMessage eventMessage = new EventMessage(EventId.TYPE_LIVE_START);
                        // No page is opened here; subscribers to TYPE_LIVE_START receive goId and
                        // decide what to show.
                        eventMessage.setData(goId);
                        EventBus.getDefault().post(eventMessage);
                        break;
                }
            } else {
                // goTo 50 means a message list when goUrl is empty but a prize page when goUrl is
                // set, so the presence of goUrl decides the meaning.
                switch (goTo) {
                    case 80:
                        WebViewPageBean webViewPageBean = new WebViewPageBean();
                        webViewPageBean.setUrl(goUrl);
                        CjWebViewActivity.toCjWebViewActivity(context, webViewPageBean);
                        // The page opens first, and then TYPE_ACTIVITIES_START is posted with the
                        // same URL.
                        EventMessage eventMessage1 = new EventMessage(EventId.TYPE_ACTIVITIES_START);
                        eventMessage1.setData(goUrl);
                        EventBus.getDefault().post(eventMessage1);
                        break;
                    case 40:
                    case 50:
                        WebViewPageBean webViewPageBean1 = new WebViewPageBean();
                        webViewPageBean1.setUrl(goUrl);
                        // The prize page receives goId together with the cached phone and token,
                        // serialized as one JSON string.
                        Map<String, Object> jsonParam = new HashMap<>();
                        jsonParam.put("prizeId", goId);
                        jsonParam.put("phone", UserInfoCacheManager.getPhone());
                        jsonParam.put("token", UserInfoCacheManager.getToken());
                        webViewPageBean1.setJsonParam(GsonConvert.toJson(jsonParam));
                        CjWebViewActivity.toCjWebViewActivity(context, webViewPageBean1);
                        break;
                    default:
                        WebViewPageBean webViewPageBean2 = new WebViewPageBean();
                        webViewPageBean2.setUrl(goUrl);
                        CjWebViewActivity.toCjWebViewActivity(context, webViewPageBean2);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
