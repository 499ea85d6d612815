/*
 * Runs a bundled HTML5 game page in a WebView, with the page chosen by the intent's "urlext". A
 * JavaScript bridge named "Android" lets the page record start and end, open a share sheet, close
 * the screen, vibrate and show toasts. Once an asset page finishes loading, the logged-in user's
 * details are pushed into it by calling its getParams function. Share sheet buttons come back to
 * onClick, which screenshots the WebView, shares the picture with the chosen platform and then
 * reports the share to the server. Permission results resume a save or a QQ share that was waiting
 * for a grant.
 */
package cn.vallevan.fscj.ui.game.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.dialog.BottomShareDialog;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.game.bean.GameHome;
import cn.vallevan.fscj.ui.game.bean.GameParams;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.ImgUtils;
import cn.vallevan.fscj.utils.PermissionUtil;
import cn.vallevan.fscj.utils.share.UMShare;
import cn.vallevan.library.base.activity.ActivityManager;
import cn.vallevan.library.base.activity.BaseActivity;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.BufferedInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GameActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request codes for the permission checks, matched again in onRequestPermissionsResult.
     */
    private static final int Save_Screenshot = 100;
    private static final int QQ_Share = 101;
    private WebView webView;
    private ImageView iv_back;
    private TextView tv_title;
    private ProgressBar progressBar;
    private String url;
    /**
     * Cleared after the first history update, so the history is wiped only once.
     */
    private boolean needClearHistory = true;
    /**
     * Guards onPageStarted so it calls loadUrl once per page instead of looping on the start it
     * triggers itself; shouldOverrideUrlLoading resets it.
     */
    private boolean isLoadUrl = false;

    private String id;
    private String urlext;
    /**
     * gameStart and gameEnd are set only by the JavaScript bridge.
     */
    private boolean gameStart = false;
    private boolean gameEnd = false;
    /**
     * Set by onReceivedError; the back button then simply finishes.
     */
    private boolean loadError = false;

    private Vibrator vibrator;

    /**
     * 页面是否正在加载
     */
    private boolean mIsPageLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        urlext = getIntent().getStringExtra("urlext");
        String title = getIntent().getStringExtra("title");
        // Picks which bundled page to load; CountMoneyActivity sends "countMoney".
        if("countMoney".equals(urlext)){
            url = "file:///android_asset/sq/index.html";
        }else if("redenvelope".equals(urlext)){
            url = "file:///android_asset/hb/index.html";
        }

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        webView = (WebView) getView(R.id.webView);
        progressBar = (ProgressBar) getView(R.id.progressBar);
        iv_back = (ImageView) getView(R.id.iv_back);
        tv_title = (TextView) getView(R.id.tv_title);

        tv_title.setText(title);
        iv_back.setOnClickListener(this);

        webView.loadUrl(url);
        //引用js
        WebSettings mWebViewSettings = webView.getSettings();
        mWebViewSettings.setUseWideViewPort(true);
        mWebViewSettings.setLoadWithOverviewMode(true);

        mWebViewSettings.setJavaScriptEnabled(true);
        mWebViewSettings.setDomStorageEnabled(true);
        mWebViewSettings.setAppCacheEnabled(true);
        mWebViewSettings.setLoadsImagesAutomatically(true);
        mWebViewSettings.setMediaPlaybackRequiresUserGesture(false);

        // Exposes JsInterface to page scripts as window.Android.
        webView.addJavascriptInterface(new JsInterface(this), "Android");
        webView.setWebViewClient(new WebViewClient(){
            // 点击网页上的链接，需要在当前 WebView 中导航(默认是false)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // While a page is still loading, the WebView handles the navigation itself. Web
                // URLs are loaded in this WebView, and any other scheme goes to an ACTION_VIEW
                // intent. If no app can take the intent, the failure is logged and the click is
                // still consumed.
                isLoadUrl = false;
                if (mIsPageLoading) {
                    return false;
                }
                if (!TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url.toString()).matches()) {
                    if (!isLoadUrl) {
                        isLoadUrl = true;
                        view.loadUrl(url);
                    }
                    return true;
                } else {
                    Uri uri = Uri.parse(url);
                    Intent goBackIntent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        view.getContext().startActivity(goBackIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }

            /**
             * 加载出错时记下错误并停止加载
             */
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Stops the broken load and marks it so the back button skips the WebView teardown
                // branch.
                loadError = true;
                view.stopLoading();
            }

            /**
             * 通知应用程序网页收到的HTTP错误（状态代码> = 400）。
             */
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Subframe favicon requests get the bundled empty_favicon.ico, so the WebView does
                // not fetch one. Returning null lets any other request load normally, and if the
                // asset cannot be opened the request also falls back to null.
                if (!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")) {
                    try {
                        return new WebResourceResponse("image/png", null, new BufferedInputStream(view.getContext().getAssets().open("empty_favicon.ico")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Older-API variant; it matches "/favicon.ico" anywhere in the lowercased URL,
                // including main-frame requests.
                if (url.toLowerCase().contains("/favicon.ico")) {
                    try {
                        return new WebResourceResponse("image/png", null, new BufferedInputStream(view.getContext().getAssets().open("empty_favicon.ico")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Acts only once progress reports 100. Params are pushed only into asset pages
                // (isGamePage), so pages loaded from the web never receive the user's token.
                if (webView.getProgress() == 100) {
                    mIsPageLoading = false;
                    if (isGamePage(url)) {
                        setParams();
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // While this is true, shouldOverrideUrlLoading hands navigation back to the
                // WebView.
                mIsPageLoading = true;
                //scheme为mqqwpa时交给外部应用(QQ)处理
                if (!TextUtils.isEmpty(url) && url.startsWith("mqqwpa")) {
                    view.stopLoading();
                    Intent goBackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(goBackIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // loadUrl fires onPageStarted again; isLoadUrl is already true by then, so the
                    // second pass skips this and recursion stops.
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
                // Wiping history once after the first entry makes the first page the root, so
                // canGoBack starts out false.
                if (needClearHistory) {
                    needClearHistory = false;
                    webView.clearHistory();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and otherwise shown with the current percentage.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Stays null for back, save and close, which all return early. A QQ tap without permission
        // also leaves it null: then no picture is shared, but shareGame still posts.
        SHARE_MEDIA shareMedia=null;
        switch (v.getId()){
            case R.id.iv_back:
                if (loadError){
                    finish();
                }else if (webView.canGoBack()){
                    webView.removeAllViews();
                    webView.destroy();
                    finish();
                }else{
                    finish();
                }
                return;
            case R.id.llSave://保存图片到相册
                // If storage permission is missing, checkPermission is given the request code, and
                // the save resumes in onRequestPermissionsResult once the grant comes back.
                if(ImgUtils.checkPermission(this, Save_Screenshot)){
                    screenshotViewSaveToGallery();
                }
                return;
            case R.id.llWX:
                shareMedia= SHARE_MEDIA.WEIXIN;
                break;
            case R.id.llWxFriends:
                shareMedia= SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.llQQ:
                if(ImgUtils.checkPermission(this, QQ_Share)){
                    shareMedia= SHARE_MEDIA.QQ;
                }
                break;
            case R.id.llWB:
                shareMedia= SHARE_MEDIA.SINA;
                break;
            case R.id.ivCloseDailog:
                if (bottomShareDialog != null) {
                    bottomShareDialog.dismiss();
                }
                // Closing the share sheet reloads the game page.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.reload();
                    }
                });
                return;
        }
        // Shares the screenshot first, then records the share on the server.
        shareBitmapImage(shareMedia);
        shareGame();
    }

    /**
     * Created lazily by ShowShareDialog and reused on later shares.
     */
    private BottomShareDialog bottomShareDialog;
    //传参
    private void setParams(){
        GameParams params = new GameParams();
        params.setId(id);
        params.setToken(Configure.getLoginToken());
        params.setUserId(Configure.getUserId());
        params.setUserInfoName(Configure.getNickName());
        params.setUserInfoPhoto(Configure.getUserPhoto());

        Gson gson = new Gson();
        String stringJson = gson.toJson(params);
        // The params are serialized twice, so getParams receives a quoted JSON string rather than
        // an object. For example, the JSON {"a":1} becomes the call
        // javascript:getParams("{\"a\":1}"), and quotes in names or tokens stay escaped.
        webView.loadUrl("javascript:getParams(" + gson.toJson(stringJson) + ")");
    }

    private static boolean isGamePage(String pageUrl) {
        // True only for pages bundled under android_asset.
        return pageUrl != null && pageUrl.startsWith("file:///android_asset/");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the WebView's timers and media; it pairs with webView.onPause in onPause.
        webView.onResume();
    }

    //显示分享对话框
    private void ShowShareDialog(){
        // Registers this activity for every button, so all dialog clicks end up in onClick and are
        // told apart by view id.
        if(bottomShareDialog==null){
            bottomShareDialog = BottomShareDialog.create(this, false, true);
            bottomShareDialog.setOnSaveOnClickListener(this);
            bottomShareDialog.setOnWXOnClickListener(this);
            bottomShareDialog.setOnWxFriendsOnClickListener(this);
            bottomShareDialog.setOnQQFriendsOnClickListener(this);
            bottomShareDialog.setOnWBOnClickListener(this);
            bottomShareDialog.setOnCloseClickListener(this);
        }
        bottomShareDialog.show();
    }

    //分享视图
    private void shareBitmapImage(SHARE_MEDIA share_media){
        Bitmap bitmap;
        // A null platform skips both the screenshot and the share.
        if(share_media != null){
            bitmap = screenshotWithView();
            new UMShare(this, share_media).shareBitmapImage(bitmap).share();
        }
    }

    /**
     * 获取视图生成的图片
     */
    private Bitmap screenshotWithView(){
        return ImgUtils.screenshotWithView(webView);
    }

    /**
     * 视图生成的图片保存到图库
     */
    private Bitmap screenshotViewSaveToGallery(){
        // Captures the WebView as it currently appears and writes the image to the gallery before
        // the toast is shown.
        Bitmap bitmap =screenshotWithView();
        ImgUtils.saveImageToGallery(this, bitmap);
        Toast.makeText(this,  "图片成功保存到相册!", Toast.LENGTH_SHORT).show();
        return bitmap;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After a grant, the request code tells whether a save or a QQ share was waiting. A denied
        // save shows a hint to open settings, while a denied QQ share is dropped without a
        // message.
        if(requestCode == Save_Screenshot){ //保存截屏存储权限
            if( PermissionUtil.hasAllPermissionsGranted(grantResults) ){
                screenshotViewSaveToGallery();
            }else{
                Toast.makeText(this, "授权失败!请到系统设置界面开启存储权限", Toast.LENGTH_SHORT).show();
            }
        }else if(requestCode == QQ_Share){ //qq分享权限
            if( PermissionUtil.hasAllPermissionsGranted(grantResults) ){
                shareBitmapImage(SHARE_MEDIA.QQ);
            }
        }
    }

    /**
     * 分享游戏
     */
    private void shareGame(){
        // Posts the game id with page 1 and limit 10. The response is parsed as a list of
        // GameHome, but on success it is only logged; failures show the server message as a toast.
        BaseRequest request = new BaseRequest<>();
        request.setCode(RequestCode.CODE_ShareGame.code);
        Map<String, String> map = new HashMap<>();
        map.put("id", id);

        request.setData(map);
        request.setPage(1);
        request.setLimit(10);
        HttpUtils.getInstance().postString(RequestCode.CODE_ShareGame.url, request.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errorMsg) {
                PLog.out( "游戏分享失败：" + errorMsg);
                showShortToast(errorMsg);
            }

            @Override
            public void onPostResponse(String response) {
                Type type = new TypeToken<BasicResult<ArrayList<GameHome>>>(){}.getType();
                BasicResult<ArrayList<GameHome>> basicResult = new Gson().fromJson(response, type);
                if(basicResult.isSuccess()){
                    PLog.out( "游戏分享成功：" + response);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // Drops this activity from ActivityManager's stack only when it is closing.
        if (isFinishing()) {
            ActivityManager.getActivityManager().popActivity(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView if it exists; the two log tags show which case ran.
        if (webView != null) {
            PLog.out("pwl001");
            webView.removeAllViews();
            webView.destroy();
        }else {
            PLog.out("pwl000");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Tears the WebView down before finishing, the same way the back icon's canGoBack branch
        // does.
        webView.removeAllViews();
        webView.destroy();
        finish();
    }

    /**
     * Bridge methods are called from the WebView's JavaScript thread, not the UI thread. For that
     * reason gameShare posts its dialog with runOnUiThread.
     */
    private class JsInterface {
        private Context mContext;
        public JsInterface(Context context){
            this.mContext=context;
        }

        //开始
        @android.webkit.JavascriptInterface
        public void gameStart(){
            gameStart = true;
        }

        //结束
        @android.webkit.JavascriptInterface
        public void gameEnd(){
            gameEnd = true;
        }

        //分享
        @android.webkit.JavascriptInterface
        public void gameShare(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShowShareDialog();
                }
            });
        }

        //返回
        @android.webkit.JavascriptInterface
        public void gameBack(){
            finish();
        }

        //震动
        @android.webkit.JavascriptInterface
        public void gameVibrate(){
            // Vibrates for 100 milliseconds on each call from the page.
            vibrator.vibrate(100);
        }

        //测试弹窗
        @android.webkit.JavascriptInterface
        public void toastNativeMessage(String s){
            Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares its name with the framework class, so the setWebChromeClient call above uses this
     * subclass. It only passes everything through to super.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {

        public WebChromeClient() {
            super();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    }
}
