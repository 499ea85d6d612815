/*
 * Bridges JavaScript in an AgentWeb page to native features: toasts, closing the page, sharing,
 * login, WeChat mini-program pay, map navigation, location permission and an upload service for
 * pending orders. Bridge methods run on the WebView's JavaScript thread, not the main thread.
 * Methods that show dialogs therefore post that work with runOnUiThread on the current top
 * activity. The two constructor values are used only by the winning-id and screenshot callbacks,
 * and one ShareDialog is kept and reused by both share methods.
 */
package cn.vallevan.fscj.ui.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import cn.bravalin.module_base.event.EventBusUtils;
import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.activities.activities_924.ShoppingClickSkipHandler;
import cn.vallevan.fscj.application.CjApplication;
import cn.vallevan.fscj.base.manager.CjLoginManager;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.base.permission.CjPermission;
import cn.vallevan.fscj.base.permission.PermissionCallback;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.data_model.WxMiniProgramBean;
import cn.vallevan.fscj.data_model.activities.GameModelResult;
import cn.vallevan.fscj.data_model.web.ErrandOrderBean;
import cn.vallevan.fscj.data_model.websocket.WebSocketModel;
import cn.vallevan.fscj.service.UploadLocationService;
import cn.vallevan.fscj.widget.SharePanelLayout;
import cn.vallevan.fscj.widget.dialog.MapNavigationDialog;
import cn.vallevan.fscj.widget.dialog.ShareDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.just.agentweb.AgentWeb;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CjAndroidInterface {
    private final AgentWeb mAgentWeb;
    private final WebViewPageBean mWebViewPageBean;
    /**
     * Created lazily on the UI thread by the first share call, using the top activity of that
     * moment. Later shares reuse it even if the top activity has changed.
     */
    private ShareDialog shareDialog;

    public CjAndroidInterface(AgentWeb agentWeb, WebViewPageBean webViewPageBean) {
        this.mAgentWeb = agentWeb;
        this.mWebViewPageBean = webViewPageBean;
    }

    /**
     * Replies to the page asynchronously by calling its JS function getWinningId. It does nothing
     * unless both constructor values were non-null.
     */
    @JavascriptInterface
    public void jsCallAndroidReturnWinningId() {
        if (mAgentWeb != null && mWebViewPageBean != null) {
            String mJsonParam = mWebViewPageBean.getJsonParam();
            // With no page-supplied JSON, a fallback object of userId, phone and token from the
            // user cache is built on every call. It is sent as a JSON string and is never stored
            // back into the page bean.
            if (StringUtils.isEmpty(mJsonParam)) {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("userId", UserInfoCacheManager.getUserId());
                hashMap.put("phone", UserInfoCacheManager.getPhone());
                hashMap.put("token", UserInfoCacheManager.getToken());
                mJsonParam = GsonConvert.toJson(hashMap);
            }

            CjLog.i("jsCallAndroidReturnWinningId");
            mAgentWeb.getJsAccessEntrace().quickCallJs("getWinningId", mJsonParam);
        }
    }

    /**
     * 关闭当前界面
     *
     * @param message 提示语
     */
    @JavascriptInterface
    public void jsCallAndroidClosePage(String message) {
        CjLog.i("jsCallAndroidClosePage message:" + message);
        if (!StringUtils.isEmpty(message)) {
            CjToast.showShort(message);
        }

        // Only a CjWebViewActivity on top is finished. If another activity has come to the front,
        // the toast still shows but nothing closes.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity instanceof CjWebViewActivity) {
            topActivity.finish();
        }
    }

    /**
     * 展示提示toast
     *
     * @param message 提示语内容
     */
    @JavascriptInterface
    public void jsCallAndroidShowToast(String message) {
        if (!StringUtils.isEmpty(message)) {
            CjToast.showShort(message);
        }
    }

    /**
     * h5 请求分享数据
     *
     * @param title       分享标题
     * @param url         链接 url
     * @param description 分享内容
     * @param thumbUrl    缩略图 url
     */
    @JavascriptInterface
    public void jsCallAndroidShareUrl(String title, String url, String description, String thumbUrl) {
        CjLog.i("jsCallAndroidShareUrl title:" + title, "url:" + url, "description:" + description, "thumbUrl:" + thumbUrl);

        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity != null) {
            // The dialog must be created and shown on the main thread, while this method runs on
            // the bridge thread.
            topActivity.runOnUiThread(() -> {
                if (shareDialog == null) {
                    shareDialog = ShareDialog.create(topActivity);
                }
                shareDialog.shareUrl(SharePanelLayout.SharePageType.TYPE_H5_SHARE, title, url, description, thumbUrl);
                shareDialog.show();
            });
        }
    }

    // h5 点击 banner 条跳转
    @JavascriptInterface
    public void jsCallAndroidOpenOtherApp(int type, int id, String url, String schemeUrl) {
        // Same routing as jsCallAndroidSkipOtherApp, but with a fixed source-page value of 20
        // instead of one supplied by the caller.
        ShoppingClickSkipHandler.clickHandler(ActivityUtils.getTopActivity(), type, id, url, schemeUrl, 20);
    }

    @JavascriptInterface
    public String jsCallAndroidReturnGameObject() {
        // Serializes a freshly constructed GameModelResult, so the page receives that type's
        // default field values.
        String json = GsonConvert.toJson(new GameModelResult());
        CjLog.i("jsCallAndroidReturnGameObject json:" + json);
        return json;
    }

    /**
     * 打赏成功，发送打赏成功事件
     *
     * @param message 打赏成功提示信息
     */
    @JavascriptInterface
    public void jsCallAndroidRewardSuccess(String message, String jsonDanMu) {
        CjLog.i("jsCallAndroidRewardSuccess", "message:" + message, "jsonDanMu:" + jsonDanMu);
        CjToast.showShort(message);

        // 发送打赏成功事件
        EventMessage<WebSocketModel> eventMessage = new EventMessage<>(EventId.TYPE_REWARD_SUCCESS);
        try {
            JSONObject jsonObject = new JSONObject(jsonDanMu);
            String host = jsonObject.getString("hostName");
            String giftCount = jsonObject.getString("giftNum");
            String giftName = jsonObject.getString("giftName");
            String nickname = UserInfoCacheManager.getNickname();
            String giftUrl = jsonObject.getString("url");
            // Example: hostName "A", giftNum "3", giftName "rose" and nickname "B" give "B 送给A3个
            // rose".
            String rewardMessage = nickname + " 送给" + host + giftCount + "个 " + giftName;

            // 礼物图片
            Bitmap giftBitmap = Glide.with(Utils.getApp())
                    .asBitmap()
                    .load(giftUrl)
                    .centerCrop()
                    .into(50, 50)
                    .get();

            // 构造数据
            WebSocketModel model = new WebSocketModel();
            model.setType("LIVE_REWARD");
            WebSocketModel.MapBean mapBean = new WebSocketModel.MapBean();
            mapBean.setGiftBitmap(giftBitmap);
            mapBean.setGiftUrl(giftUrl);
            mapBean.setMessage(rewardMessage);
            model.setMap(mapBean);

            eventMessage.setData(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBusUtils.sendEvent(eventMessage);
    }

    /**
     * h5 跳转其他第三方应用
     *
     * @param type          参考见 {@link ShoppingClickSkipHandler#TYPE_DETAIL_BANNER 等等值}
     * @param id            类型唯一值，详情的 id
     * @param url           图片链接
     * @param schemeUrl     第三方应用的跳转链接
     * @param skipSourcePage 参考 {@link  ShoppingClickSkipHandler} 类的 PAGE_WEB_VIEW 等等
     */
    @JavascriptInterface
    public void jsCallAndroidSkipOtherApp(int type, int id, String url, String schemeUrl, int skipSourcePage) {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity != null) {
            ShoppingClickSkipHandler.clickHandler(topActivity, type, id, url, schemeUrl, skipSourcePage);
        }
    }

    // 截屏全部分享出去
    @JavascriptInterface
    public void jsCallAndroidScreenshotsShare() {
        CjLog.i("jsCallAndroidScreenshotsShare", "截屏分享");
        if (mAgentWeb != null) {
            try {
                // The web view's parent layout is captured here and handed to the dialog, which
                // builds the shared image from it on the UI thread.
                FrameLayout webParentLayout = mAgentWeb.getWebCreator().getWebParentLayout();
                Activity topActivity = ActivityUtils.getTopActivity();
                if (topActivity != null) {
                    topActivity.runOnUiThread(() -> {
                        if (shareDialog == null) {
                            shareDialog = ShareDialog.create(topActivity);
                        }
                        shareDialog.shareBitmap(webParentLayout);
                        shareDialog.show();
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取登录信息
     */
    @JavascriptInterface
    public String jsCallAndroidGetLoginInfoJson() {
        CjLog.i("jsCallAndroidGetLoginInfoJson");
        String token = UserInfoCacheManager.getToken();
        // Hand-built JSON with a fixed thirdPartyNo of "10". String.format writes a null token as
        // the text "null" inside the quotes.
        return String.format("{\n    \"authToken\": \"%s\",\n    \"thirdPartyNo\": \"10\"\n}", token);
    }

    /**
     * 跳转登录界面
     */
    @JavascriptInterface
    public void jsCallAndroidToLoginActivity() {
        CjLog.i("jsCallAndroidToLoginActivity");
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            CjLoginManager.getInstance().toLoginActivity(activity);
        }
    }

    /**
     * 拼卡抽奖跳转支付微信小程序
     *
     * @param paramJson 参数 json 数据
     */
    @JavascriptInterface
    public void jsCallAndroidToWxMiniProgramPay(String paramJson) {
        CjLog.json("jsCallAndroidToWxMiniProgramPay param:", paramJson);
        try {
            // The JSON's ysid, path and miniprogramType fields fill the WeChat launch request. Any
            // exception from parsing or from reading a missing bean shows the parameter-error
            // toast.
            WxMiniProgramBean bean = GsonConvert.fromJson(paramJson, WxMiniProgramBean.class);

            Activity activity = ActivityUtils.getTopActivity();
            if (activity != null) {
                IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");

                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = bean.ysid; // 填小程序原始id
                req.path = bean.path; //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = bean.miniprogramType;
                api.sendReq(req);
            }
        } catch (Exception e) {
            CjToast.showShort("参数错误");
        }
    }

    /**
     * 点击经纬度跳转 APP 地图导航
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param address   地址
     */
    @JavascriptInterface
    public void jsCallAndroidToMapNavigation(double latitude, double longitude, String address) {
        CjLog.i("jsCallAndroidToMapNavigation", "latitude:" + latitude, "longitude:" + longitude, "address:" + address);
        // The dialog is built straight from the bridge thread with whatever activity is on top.
        new MapNavigationDialog(ActivityUtils.getTopActivity(), latitude, longitude, address).show();
    }

    @JavascriptInterface
    public void jsCallAndroidReceiveOrderList(String orderListJson) {
        CjLog.i("jsCallAndroidReceiveOrderList", "orderListJson:" + orderListJson);

        ErrandOrderBean orderBean = null;
        // The page can send the literal text "undefined" when it has no data, so that text is
        // treated the same as null.
        if (orderListJson != null && !orderListJson.equals("undefined")) {
            orderBean = GsonConvert.fromJson(orderListJson, ErrandOrderBean.class);
        }

        // A non-empty order list starts (or re-delivers to) UploadLocationService with the bean as
        // an extra. A null bean, null list or empty list stops that service.
        if (orderBean != null && orderBean.orderList != null && !orderBean.orderList.isEmpty()) {
            // 1、有待完成的订单信息，上传服务
            Intent startIntent = new Intent(Utils.getApp(), UploadLocationService.class);
            startIntent.putExtra("orderBean", orderBean);
            Utils.getApp().startService(startIntent);
        } else {
            // 2、没有待完成的订单信息，取消上传服务
            Utils.getApp().stopService(new Intent(Utils.getApp(), UploadLocationService.class));
        }
    }

    @JavascriptInterface
    public boolean jsCallAndroidCheckLocationPermission() {
        // Blankj's isGranted returns true only when both fine and coarse location are granted.
        return PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @JavascriptInterface
    public void jsCallAndroidRequestLocationPermission() {
        // Both callbacks are empty, so nothing is reported back to the page. The page can learn
        // the result only by calling jsCallAndroidCheckLocationPermission again.
        CjPermission.newBuilder()
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .setExplainContent(CjApplication.getContext().getString(R.string.common_permissionLocationHint))
                .isPermissionsDeniedForeverTip(true)
                .setPermissionCallback(new PermissionCallback() {
                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public void onDenied(boolean isForeverDenied) {

                    }
                })
                .build();
    }
}
