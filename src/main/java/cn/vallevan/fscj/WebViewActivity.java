/*
 * Shows a web page inside a WebView and lets that page call back into the app through a JavaScript
 * bridge named "android". skipWebViewActivity checks login and starts the activity with title, url
 * and isCanGoBack extras, which initData reads to configure and load the view. The WebViewClient
 * sends non-web links to external apps and records each started page in mPageUrl. isOwnPage
 * compares that page's host with the launch URL's host, and every bridge method checks it before
 * doing anything. Bridge calls pass state back to the activity: jsCallAndroidIsShowShare sets
 * shareBean for the share button, skipWxApplet sets isClickWxApplet for onResume, and mediaPlay
 * sets playMusic for onDestroy.
 */
package cn.vallevan.fscj;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.vallevan.fscj.dialog.ShareDialogActivity;
import cn.vallevan.fscj.model.LocationBean;
import cn.vallevan.fscj.model.ShareBean;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.fscj.utils.MapUtils;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * Full-screen web page host with a back button, title and optional share button; the layout comes
 * from getLayoutId and there is no separate title bar.
 */
public class WebViewActivity extends BaseLoadingDialogActivity implements View.OnClickListener {

    private static final String TAG = "WebViewActivity_AAA";

    private WebView v_web_view;
    private WebSettings webSettings;
    private ProgressBar pb_show;
    private TextView tvRight;

    /**
     * Set when this code itself calls loadUrl from the WebViewClient, so onPageStarted does not
     * reload the same URL again.
     */
    private boolean isLoadUrl = false;
    private boolean isCanGoBack;
    /**
     * When true, the next doUpdateVisitedHistory clears the WebView back stack once and resets the
     * flag.
     */
    private boolean needClearHistory = false;
    private boolean playMusic = false;
    /**
     * Set after launching the mini program so that the next foreground onResume tells the page to
     * show its orders.
     */
    private boolean isClickWxApplet = false;
    /**
     * True between onPageStarted and onPageFinished; while it is set, shouldOverrideUrlLoading
     * lets the WebView handle navigation itself.
     */
    private boolean mIsPageLoading;
    /**
     * Written on the UI thread by onPageStarted and read by isOwnPage from bridge calls, which run
     * on a WebView background thread; hence volatile.
     */
    private volatile String mPageUrl;
    /**
     * The launch URL; its host decides which pages may use the bridge.
     */
    private String mUrl;
    /**
     * Last share data sent by the page through jsCallAndroidIsShowShare; stays null until then, so
     * the share button shows a failure toast.
     */
    private ShareBean shareBean;

    private Gson mGson;

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        v_web_view = getView(R.id.v_web_view);
        getView(R.id.v_back).setOnClickListener(this);
        pb_show = getView(R.id.pb_show);
        tvRight = getView(R.id.tvRight);
        String url = getIntent().getStringExtra("url");
        mUrl = url;
        String title = getIntent().getStringExtra("title");
        // Defaults to false when the extra is absent, so back then closes the activity instead of
        // stepping through history.
        isCanGoBack = getIntent().getBooleanExtra("isCanGoBack", false);
        ((TextView) findViewById(R.id.v_title)).setText(title);
        tvRight.setOnClickListener(this);
        mGson = new Gson();
        LogUtils.i(TAG, " url:" + url);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        webSettings = v_web_view.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置使用够执行JS脚本
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true); //设置WebView全屏
        webSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setAppCacheEnabled(true);//是否使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);
        // Geolocation permissions are stored in an app-private directory, which
        // setGeolocationDatabasePath needs before geolocation is enabled.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setGeolocationEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置为 MIXED_CONTENT_COMPATIBILITY_MODE 模式时，WebView 只允许加载图片等被动混合内容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Registered before the first load, because an added interface only becomes visible to
        // pages loaded after it is added.
        v_web_view.addJavascriptInterface(new AndroidAndJSInterface(), "android");
        v_web_view.loadUrl(url);
        v_web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtils.i(TAG, "onReceivedSslError error:" + error.toString());
                // Cancelling makes any page with a certificate error fail to load instead of being
                // shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                isLoadUrl = false;
                // A redirect or link during a load in progress is left to the WebView by returning
                // false.
                if (mIsPageLoading) {
                    return false;
                }
                // Empty URLs and URLs that are not web addresses (for example tel: or app schemes)
                // are handed to any app that can view them; if none exists the error is only
                // printed, and true keeps the WebView from trying to load it.
                if (TextUtils.isEmpty(url) || (!Patterns.WEB_URL.matcher(url.toString()).matches())) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        view.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Web links are loaded into this same view, and true tells the WebView that the
                // navigation was handled here.
                if (!isLoadUrl) {
                    isLoadUrl = true;
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Any failed resource stops the whole page load, not just that resource.
                view.stopLoading();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mIsPageLoading = false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mIsPageLoading = true;

                // URLs with the mqqwpa prefix are not loaded in the WebView; they are stopped and
                // sent to an external app, and mPageUrl is left unchanged.
                if (!TextUtils.isEmpty(url) && url.startsWith("mqqwpa")) {
                    view.stopLoading();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    WebViewActivity.this.startActivity(intent);
                } else {
                    // Recording the page URL here, before any script on it can run, is what
                    // isOwnPage checks bridge calls against.
                    mPageUrl = url;
                    if (!isLoadUrl) {
                        isLoadUrl = true;
                        view.loadUrl(url);
                    }
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (needClearHistory) {
                    needClearHistory = false;
                    v_web_view.clearHistory();
                }
            }
        });
        v_web_view.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Every origin gets location access; the last argument false means the grant is
                // not remembered, so the prompt callback runs again on later requests.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Early progress is doubled and late progress is shown as is, while 41–79 leaves
                // the bar where it was: 30 shows 60, 40 shows 80, 60 still shows 80, and 85 shows
                // 85.
                if (newProgress <= 40) {
                    pb_show.setProgress(newProgress * 2);
                } else if (newProgress >= 80) {
                    pb_show.setProgress(newProgress);
                }
                // The bar hides only at exactly 100 and reappears for any later load that reports
                // less.
                if (newProgress == 100) {
                    pb_show.setVisibility(View.GONE);
                } else {
                    pb_show.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 跳转到微信小程序的洗车支付页面
     *
     * @param orderId 订单号
     */
    private void skipWxApplet(String orderId) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "MINI_PROGRAM_ID_PLACEHOLDER"; // 填小程序原始id
            // The order id is appended unencoded as the orderId query value of the mini program
            // page path.
            req.path = "pages/wash-car-payment/wash-car-payment?orderId=" + orderId;  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
            // Set after sendReq so that returning from the mini program triggers toMyOrder in
            // onResume.
            isClickWxApplet = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_back:
                finishOrGoBackActivity();
                break;
            case R.id.tvRight:
                // shareBean is only filled by the page's jsCallAndroidIsShowShare call.
                if (shareBean != null) {
                    share(shareBean);
                } else {
                    Toast.makeText(this,"分享失败",Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed here so it follows the same rule as the on-screen back
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishOrGoBackActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishOrGoBackActivity() {
        // History is stepped back only when the caller allowed it and the WebView has an earlier
        // entry; otherwise the activity closes.
        if (isCanGoBack && v_web_view.canGoBack()) {
            v_web_view.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        v_web_view.onResume();
        // The page function toMyOrder is called only once per mini program launch, and only while
        // the app is in the foreground and the screen is not locked.
        if (isClickWxApplet && !isBackground(this) && v_web_view != null) {
            isClickWxApplet = false;
            v_web_view.loadUrl("javascript:toMyOrder()");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        v_web_view.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the page ever reported playback, the same PLAYING event with "4" that mediaPlay sends
        // for pause is sent when the activity goes away.
        if (playMusic) {
            Event.sendEvent(EventId.PLAYING, "4");
        }
        if (v_web_view != null) {
            v_web_view.destroy();
        }
    }

    /**
     * 跳转 WebViewActivity
     *
     * @param needLogin 是否需要先登录
     */
    public static void skipWebViewActivity(Context context, String title, String url, boolean needLogin) {
        // This overload always allows going back through page history.
        skipWebViewActivity(context, title, url, true, needLogin);
    }

    public static void skipWebViewActivity(Context context, String title, String url, boolean isCanGoBack, boolean needLogin) {
        LogUtils.i(TAG, String.format("title:%s  url:%s isCanGoBack:%s", title, url, isCanGoBack));
        // When login is required but missing, only a toast is shown and nothing is started.
        if (needLogin && !Configure.isLogin()) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isCanGoBack", isCanGoBack);
        // NEW_TASK lets callers pass a non-activity context such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Finds this app's own process in the running list and treats it as background when its
     * importance is neither foreground nor foreground service, or when the keyguard is blocking
     * input. If the process is not listed, it returns false.
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        KeyguardManager keyguardManager = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (TextUtils.equals(appProcess.processName, context.getPackageName())) {
                boolean isBackground = appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
                boolean isLockedState = keyguardManager.inKeyguardRestrictedInputMode();
                return isBackground || isLockedState;
            }
        }
        return false;
    }


    /**
     * 当前页面是否与传入的 url 同一主机，只有这样的页面才能调用 android 桥
     */
    private boolean isOwnPage() {
        // Reads the volatile field once so both checks below use the same value even if a new page
        // starts meanwhile.
        String current = mPageUrl;
        if (TextUtils.isEmpty(current) || TextUtils.isEmpty(mUrl)) {
            return false;
        }
        String host = Uri.parse(mUrl).getHost();
        // Host comparison ignores case and path: a launch URL on a.example.com allows a page at
        // A.EXAMPLE.COM/other, but not one on b.example.com; a null launch host always returns
        // false.
        return host != null && host.equalsIgnoreCase(Uri.parse(current).getHost());
    }

    public void callPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    /**
     * Methods here run on a WebView background thread, so view changes and JavaScript callbacks
     * are posted with runOnUiThread.
     */
    public class AndroidAndJSInterface {

        @JavascriptInterface
        public void jsCallAndroidOpenMap(String end) {
            if (TextUtils.isEmpty(end) || !isOwnPage()) {
                return;
            }
            // The first map app that MapUtils reports as installed is used, and the destination
            // text is URI-encoded into that app's driving-route URI.
            if (MapUtils.isBaiduMapInstalled()) {
                String url = String.format("baidumap://map/direction?destination=%s&mode=driving&src=cn.bravalin.trafficapp", Uri.encode(end));
                Intent intentSearchNearby = new Intent();
                intentSearchNearby.setData(Uri.parse(url));
                startActivity(intentSearchNearby);
            } else if (MapUtils.isGdMapInstalled()) {
                String url = String.format("amapuri://route/plan/?dname=%s&dev=0&t=0", Uri.encode(end));
                Intent intentSearchNearby = new Intent();
                intentSearchNearby.setAction("android.intent.action.VIEW");
                intentSearchNearby.addCategory("android.intent.category.DEFAULT");
                intentSearchNearby.setData(Uri.parse(url));
                intentSearchNearby.setPackage("com.autonavi.minimap");// 保证只有高德地图客户端响应这个请求
                startActivity(intentSearchNearby);
            } else {
                Toast.makeText(WebViewActivity.this, "您手机未安装第三方地图App,无法使用该功能", Toast.LENGTH_SHORT).show();
            }

        }


        @JavascriptInterface
        public void jsCallAndroidOpenShare(String json) {
            if (!isOwnPage()) {
                return;
            }
            // The parsed data is shared right away and, unlike jsCallAndroidIsShowShare, is not
            // kept in the shareBean field.
            ShareBean shareBean = mGson.fromJson(json, ShareBean.class);
            share(shareBean);
        }

        @JavascriptInterface
        public void jsCallAndroidOpenPhone(String phone) {
            if (!isOwnPage()) {
                return;
            }
            callPhone(phone);
        }

        @JavascriptInterface
        public void jsCallAndroidSkipHomePage() {
            if (!isOwnPage()) {
                return;
            }
            // Closes this page and sends SWITCH_CAR_LIFE so other parts of the app can react.
            WebViewActivity.this.finish();
            Event.sendEvent(EventId.SWITCH_CAR_LIFE);
        }

        @JavascriptInterface
        public void jsCallAndroidGetLocation() {
            if (!isOwnPage()) {
                return;
            }
            // Coordinates come from Configure's stored values and are serialized to JSON, which
            // becomes the object argument of the page's getLonLat function.
            final LocationBean locationBean = new LocationBean();
            locationBean.latitude = Configure.getLat();
            locationBean.longitude = Configure.getLon();
            WebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    v_web_view.loadUrl(String.format("javascript:getLonLat(%s)", mGson.toJson(locationBean)));
                }
            });

        }

        @JavascriptInterface
        public void jsCallAndroidIsShowShare(String json) {
            if (!isOwnPage()) {
                return;
            }
            // Stored in the field so a later tap on the share button uses the same data.
            shareBean = mGson.fromJson(json, ShareBean.class);
            // Share button visibility follows the page's flag.
            if (shareBean.isShow()) {
                WebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvRight.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                WebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvRight.setVisibility(View.GONE);
                    }
                });
            }
        }

        @JavascriptInterface
        public void mediaPlay(String state) {
            if (TextUtils.isEmpty(state) || !isOwnPage()) {
                return;
            }
            // Only "play" and "pause" have effects; "play" also marks playMusic so onDestroy can
            // send a pause event.
            switch (state) {
                case "play":
                    PLog.out("webView", "正在播放音视频");
                    Event.sendEvent(EventId.PLAYING, "2");
                    playMusic = true;
                    break;
                case "pause":
                    PLog.out("webView", "暂停播放音视频");
                    Event.sendEvent(EventId.PLAYING, "4");
                    break;
                default:
                    break;
            }

        }

        @JavascriptInterface
        public void jsCallAndroidUserID() {
            if (!isOwnPage()) {
                return;
            }
            WebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The user id is inserted without quotes, so the page evaluates it as a
                    // JavaScript literal.
                    v_web_view.loadUrl(String.format("javascript:getUserId(%s)", Configure.getUserId()));
                }
            });
        }

        @JavascriptInterface
        public void jsCallAndroidPhone() {
            if (!isOwnPage()) {
                return;
            }
            WebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The user name is wrapped in single quotes, so getUserPhone receives it as a
                    // string.
                    v_web_view.loadUrl(String.format("javascript:getUserPhone('%s')", Configure.getUserName()));
                }
            });
        }

        @JavascriptInterface
        public void jsCallAndroidWxApplet(String orderId) {
            if (!isOwnPage()) {
                return;
            }
            WebViewActivity.this.skipWxApplet(orderId);
        }
    }


    /**
     * 调用第三方分享界面
     */

    private void share(ShareBean shareBean) {
        // Copies title, share URL and subtitle into the extras ShareDialogActivity reads, with an
        // empty thumbnail URL.
        Intent intent = new Intent();
        intent.putExtra("mTitle", shareBean.getTitle());
        intent.putExtra("mUrl", shareBean.getShareUrl());
        intent.putExtra("mDescription", shareBean.getSubTitle());
        intent.putExtra("mThumbUrl", "");
        intent.setClass(WebViewActivity.this, ShareDialogActivity.class);
        WebViewActivity.this.startActivity(intent);
    }
}
