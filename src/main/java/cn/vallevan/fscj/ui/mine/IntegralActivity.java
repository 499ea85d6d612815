/*
 * Hosts a points-task web page in a WebView and connects it to native screens. initData loads the
 * URL from the "url" extra, routes link clicks and records each page URL as it starts. The page
 * calls the JsInterface registered as AndroidWebView, and its methods act only while isH5Page
 * matches the configured H5 origin. Bridge actions may check permissions and open posting flows,
 * and recorder and picker results come back through onActivityResult and are passed on to
 * ReleaseActivity. The enterRule and enterMine flags record which sub-page changed the title bar,
 * so both back paths can restore it.
 */
package cn.vallevan.fscj.ui.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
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

import cn.vallevan.fscj.MapActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.login.activity.PerfectingInformationActivity;
import cn.vallevan.fscj.ui.release.activity.ClassificationActivity;
import cn.vallevan.fscj.ui.release.activity.CreateTopicActivity;
import cn.vallevan.fscj.ui.release.activity.FreshActivity;
import cn.vallevan.fscj.ui.road.activity.ReleaseActivity;
import cn.vallevan.fscj.ui.road.activity.RouteInforActivity;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.JiGuangUtil;
import cn.vallevan.library.base.activity.BaseActivity;

import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.jay.daguerre.Daguerre;
import com.jay.daguerre.provider.ImageLoader;
import com.zhaoss.weixinrecorded.activity.RecordedActivity;

import java.util.ArrayList;

public class IntegralActivity extends BaseActivity implements View.OnClickListener{

    private WebView webView;
    private ProgressBar progressBar;
    private TextView tv_title;
    private TextView tv_rule;
    private ImageView iv_back;
    /**
     * Start address taken from the launching intent's "url" extra; it is null when that extra is
     * absent.
     */
    private String url;
    /**
     * Only read and reset in doUpdateVisitedHistory; while it is true, the next history update
     * clears the WebView history once.
     */
    private boolean needClearHistory = false;
    /**
     * True from onPageStarted until onPageFinished; while it is set, shouldOverrideUrlLoading lets
     * WebView handle navigations itself.
     */
    private boolean mIsPageLoading;
    /**
     * Set true when the WebViewClient issues its own loadUrl. onPageStarted reissues a load only
     * while it is false, and shouldOverrideUrlLoading resets it for each new navigation.
     */
    private boolean isLoadUrl = false;
    /**
     * Set by the page through myIntegral. It tells both back handlers that the my-points view is
     * showing, so the next back returns the title to the task center.
     */
    private boolean enterMine = false;
    /**
     * Set when the rules link opens the rules page; the next back restores the earlier title,
     * which depends on enterMine.
     */
    private boolean enterRule = false;
    /**
     * Written in onPageStarted and read from JavaScript bridge calls, which run on a different
     * thread from the UI, hence volatile. isH5Page copies it once into a local.
     */
    private volatile String pageUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral;
    }

    /**
     * Reads the extra, binds the views, then configures the WebView. JavaScript and DOM storage
     * are enabled for the page and the AndroidWebView bridge. Wide viewport with overview mode
     * fits the page to the screen, and media may play without a tap.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        webView = getView(R.id.webView);
        progressBar = getView(R.id.progressBar);
        iv_back = getView(R.id.iv_back);
        tv_title = getView(R.id.tv_title);
        tv_rule = getView(R.id.tv_rule);
        iv_back.setOnClickListener(this);
        tv_rule.setOnClickListener(this);

        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
        webView.setWebViewClient(new WebViewClient(){
            // Returning false hands the navigation back to WebView. URLs matching Patterns.WEB_URL
            // are loaded into this same view, and anything else, such as an app scheme, goes to
            // ACTION_VIEW. If no app can open it, the exception is printed and the navigation is
            // still consumed.
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                isLoadUrl = false;
                // While a load is in progress, for example during redirects, the WebView follows
                // links itself.
                if(mIsPageLoading) {
                    return false;
                }
                if(!TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url.toString()).matches()) {
                    if(!isLoadUrl) {
                        isLoadUrl = true;
                        view.loadUrl(url);
                    }
                    return true;
                } else {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    try {
                        view.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            // Called for failures of any resource, not only the main page, and each one stops the
            // whole current load.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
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

            // Clears the loading flag so that later link clicks go through the custom routing
            // above.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mIsPageLoading = false;
            }

            // Records the page URL before anything else, so bridge calls are checked against the
            // page now starting.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mIsPageLoading = true;
                pageUrl = url;
                // Links with the mqqwpa prefix are not shown in the page. Loading stops and the
                // link is handed to an external app through ACTION_VIEW, and a missing handler is
                // only logged.
                if(!TextUtils.isEmpty(url) && url.startsWith("mqqwpa")) {
                    view.stopLoading();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        IntegralActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Reissues the starting URL through loadUrl once while isLoadUrl is false; the
                    // flag then blocks further reissues until shouldOverrideUrlLoading clears it.
                    if(!isLoadUrl) {
                        isLoadUrl = true;
                        view.loadUrl(url);
                    }
                    super.onPageStarted(view, url, favicon);
                }
            }

            // Clearing after the history update makes the newly visited page the only history
            // entry, so canGoBack becomes false.
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if(needClearHistory) {
                    needClearHistory = false;
                    webView.clearHistory();
                }
            }
        });
        // Uses the inner WebChromeClient class declared below, not the framework class directly.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value, such as 40, shows the bar and sets
                // its progress to 40.
                if(newProgress==100){
                    progressBar.setVisibility(View.GONE);
                }else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    /**
     * Compares the scheme, host and port of the current page with the configured H5 link, ignoring
     * case and path. Uri.getPort returns -1 when no port is written, so a page URL without a port
     * against an H5 link that spells out 443 compares -1 with 443 and fails. An empty page URL or
     * H5 link gives false.
     */
    private boolean isH5Page() {
        String current = pageUrl;
        String base = Configure.getH5Link();
        if (TextUtils.isEmpty(current) || TextUtils.isEmpty(base)) {
            return false;
        }
        Uri page = Uri.parse(current);
        Uri h5 = Uri.parse(base);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(h5.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(h5.getHost())
                && page.getPort() == h5.getPort();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_rule:
                enterRule = true;
                tv_title.setText("积分规则");
                tv_rule.setVisibility(View.GONE);
                // The rules path is appended directly with no separator, so the H5 link needs a
                // trailing slash for the path to join as a sub-path.
                String finalLoad = Configure.getH5Link() + "integralRule";
                webView.loadUrl(finalLoad);
                break;
            case R.id.iv_back:
                // Back steps through the web history first, and the activity closes only when
                // there is none. After goBack, leaving the rules page restores the my-points or
                // task-center title depending on enterMine. Leaving my-points returns to the task
                // center and shows the rules link again.
                if(webView.canGoBack()){
                    webView.goBack();
                    if (enterRule){
                        enterRule = false;
                        if (enterMine){
                            tv_title.setText("我的积分");
                            tv_rule.setVisibility(View.GONE);
                        } else {
                            tv_title.setText("任务中心");
                            tv_rule.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    if (enterMine){
                        enterMine = false;
                        tv_title.setText("任务中心");
                        tv_rule.setVisibility(View.VISIBLE);
                        return;
                    }
                }else {
                    finish();
                }
                break;
        }
    }

    /**
     * Uses the same history and title handling as the back icon, and consumes the key whenever the
     * WebView can go back. With no history, the key is passed to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack();
                if (enterRule){
                    enterRule = false;
                    if (enterMine){
                        tv_title.setText("我的积分");
                        tv_rule.setVisibility(View.GONE);
                    } else {
                        tv_title.setText("任务中心");
                        tv_rule.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
                if (enterMine){
                    enterMine = false;
                    tv_title.setText("任务中心");
                    tv_rule.setVisibility(View.VISIBLE);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Shadows the framework WebChromeClient. onReceivedTitle only defers to the parent, so page
     * titles never reach tv_title.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Gives the Daguerre picker Glide loading for thumbnails, previews and album entries; the
     * special and shouldResize flags are ignored.
     */
    class MyImageLoader implements ImageLoader {

        @Override
        public void loadImage(Context context, ImageView imageView, String imagePath, boolean special, boolean shouldResize) {
            Glide.with(context).load(imagePath).into(imageView);
        }

        @Override
        public void loadPreviewImage(Context context, ImageView imageView, String imagePath, boolean special, boolean shouldResize) {
            Glide.with(context).load(imagePath).into(imageView);
        }

        @Override
        public void loadAlbumImage(Context context, ImageView imageView, String albumPath) {
            Glide.with(context).load(albumPath).into(imageView);
        }
    }

    /**
     * Opens FreshActivity with the given type and hasTopic set to true once both location
     * permissions are held, asking for them first if needed. A denial leaves the user here with no
     * message.
     */
    private void requestLocation(final String type){
        if (PermissionsUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Intent intent = new Intent();
            intent.setClass(this, FreshActivity.class);
            intent.putExtra("type",type);
            intent.putExtra("hasTopic",true);
            startActivity(intent);
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    Intent intent = new Intent();
                    intent.setClass(IntegralActivity.this, FreshActivity.class);
                    intent.putExtra("type",type);
                    intent.putExtra("hasTopic",true);
                    startActivity(intent);
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {
                }
            }, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
        }

    }

    /**
     * Requires camera, audio, notification-policy and both storage permissions before opening the
     * recorder, which may select up to 9 photos. Its answer comes back under REQUEST_RECORD.
     */
    private void requestCemera(){
        if (PermissionsUtil.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NOTIFICATION_POLICY, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(this, RecordedActivity.class);
            intent.putExtra("intent_key_max_select_photo", 9);
            startActivityForResult(intent,REQUEST_RECORD);
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    Intent intent = new Intent(IntegralActivity.this, RecordedActivity.class);
                    intent.putExtra("intent_key_max_select_photo", 9);
                    startActivityForResult(intent,REQUEST_RECORD);
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {
                }
            }, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.ACCESS_NOTIFICATION_POLICY, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    }

    /**
     * The codes 100 and 101 must differ, because onActivityResult routes recorder and picker
     * results by them.
     */
    private final int REQUEST_RECORD = 100;

    private static final int REQUEST_CAMERA_CODE = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker reopens the recorder, so backing out of the gallery returns to
        // recording; other cancellations do nothing.
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_CAMERA_CODE) {
                Intent intent = new Intent(this, RecordedActivity.class);
                intent.putExtra("intent_key_max_select_photo", 9);
                startActivityForResult(intent, REQUEST_RECORD);
            }
            return;
        }else {
            if (requestCode == REQUEST_RECORD) {
                // A null result or a set close flag ends this screen as well.
                if (data==null || data.getBooleanExtra("close", false)){
                    finish();
                }else {
                    boolean select_photo = data.getBooleanExtra("select_photo",false);
                    boolean select_address = data.getBooleanExtra("select_address",false);
                    // The photo choice goes to the gallery picker, whose result arrives later
                    // under REQUEST_CAMERA_CODE.
                    if (select_photo) {
                        requestCemeraAndStorage();
                        return;
                    }
                    if (select_address){
                        Intent intent = new Intent();
                        intent.setClass(this, MapActivity.class);
                        intent.putExtra("isVis", "1");
                        startActivity(new Intent(intent));
                        return;
                    }
                    Intent intent = new Intent(this,ReleaseActivity.class);
                    // The type defaults to 1 (video) when absent. Types 1 and 2 pass the file path
                    // and 3 passes only the type, while any other value opens ReleaseActivity with
                    // neither extra.
                    int result_data_type = data.getIntExtra("result_data_type", 1);
                    String filePath = data.getStringExtra("intent_path");
                    if (result_data_type == 1) {//视频
                        intent.putExtra("intent_fileType", 1);
                        intent.putExtra("intent_filePath", filePath);
                    }else if (result_data_type == 2){//图片
                        intent.putExtra("intent_fileType", 2);
                        intent.putExtra("intent_filePath", filePath);
                    }else if (result_data_type == 3){
                        intent.putExtra("intent_fileType", 3);
                    }
                    startActivity(intent);
                    finish();
                }
            } else if (requestCode == REQUEST_CAMERA_CODE) {
                ArrayList<String> pathResultList = Daguerre.obtainResultSet(data);
                String mimeType = Daguerre.obtainResultType(data);
                Intent intent = new Intent(this, ReleaseActivity.class);
                // Video is chosen only when the MIME type mentions video and at least one path
                // exists. For example, a single mp4 sends type 1 with its path, while three JPEGs
                // send type 2 with all three paths.
                if (!TextUtils.isEmpty(mimeType) && mimeType.contains("video") && pathResultList.size() > 0) {
                    intent.putExtra("intent_fileType", 1);
                    intent.putExtra("intent_filePath", pathResultList.get(0));
                } else {
                    intent.putExtra("intent_fileType", 2);
                    intent.putExtra("intent_imageImageArray", pathResultList);
                }
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Only camera and write-storage are checked here. The picker opens once they are granted, and
     * nothing happens on denial.
     */
    private void requestCemeraAndStorage(){
        if (PermissionsUtil.hasPermission(this,Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            skipToPhotoPickerActivity();
        }else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    skipToPhotoPickerActivity();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {

                }
            },new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    /**
     * Shows a three-column grid of up to 9 items, of which at most 1 may be of the special video
     * type; the result returns under REQUEST_CAMERA_CODE.
     */
    private void skipToPhotoPickerActivity() {
        Daguerre.with(this)
                .theme(R.style.DaguerreTheme)
                .spanCount(3)
                .maxSelectable(9)
                .maxSpecialSelectable(1)
                .specialMimeType("video")
                .mimeType(0, "image/jpeg", "image/png", "image/x-ms-bmp", "video/mp4", "video/3gpp", "video/avi")
                .setImageLoader(new MyImageLoader())
                .launch(REQUEST_CAMERA_CODE);
    }

    /**
     * These methods are reachable from page JavaScript as AndroidWebView. Each one returns at once
     * unless isH5Page holds, so pages from other origins in this view have no effect.
     */
    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;
        }

        /**
         * Shows the page's text as a short toast using the application context.
         */
        @JavascriptInterface
        public void toastNativeMessage(String toast) {
            if (!isH5Page()) {
                return;
            }
            Toast.makeText(getApplicationContext(), toast, Toast.LENGTH_SHORT).show();
        }

        /**
         * Bridge calls arrive off the UI thread, so the title changes are posted with
         * runOnUiThread. enterMine makes the next back restore the task center title.
         */
        @JavascriptInterface
        public void myIntegral() {
            if (!isH5Page()) {
                return;
            }
            IntegralActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    enterMine = true;
                    tv_title.setText("我的积分");
                    tv_rule.setVisibility(View.GONE);
                }
            });
        }

        /**
         * Maps a task action name from the page to the native screen that completes it. An empty
         * action or a page from another origin is ignored, and unknown names do nothing.
         */
        @JavascriptInterface
        public void goComplete(String action) {
            if(TextUtils.isEmpty(action) || !isH5Page()){
                return;
            }
            Intent intent = new Intent();
            switch (action) {
                case "FIRST_OPEN":
                    break;
                case "POST_PROGRAM":
                    // A logged-in user with status 30 goes to PerfectingInformationActivity, and
                    // status 10 proceeds with posting; any other status does nothing. Logged-out
                    // users are handed to JiGuangUtil.requestReadPhone.
                    if (Configure.isLogin()) {
                        if (Configure.getStatus() == 30) {
                            startActivity(new Intent(IntegralActivity.this, PerfectingInformationActivity.class));
                        } else if (Configure.getStatus() == 10) {
                            requestLocation("1");
                        }
                    } else {
                        JiGuangUtil.requestReadPhone(IntegralActivity.this);
                    }
                    break;
                case "FORUM_REPLY":
                    // Closes this screen and sends SWITCHTABLE with index 0; the listening tasks
                    // below send index 2 instead.
                    finish();
                    Event.sendEvent(EventId.SWITCHTABLE, 0);
                    break;
                case "CLICK_FORUM":
                    finish();
                    Event.sendEvent(EventId.SWITCHTABLE, 0);
                    break;
                case "SHARE_FORUM":
                    finish();
                    Event.sendEvent(EventId.SWITCHTABLE, 0);
                    break;
                case "LISTEN_LONG":
                    finish();
                    Event.sendEvent(EventId.SWITCHTABLE, 2);
                    break;
                case "SHARE_LISTEN_CARD":
                    finish();
                    Event.sendEvent(EventId.SWITCHTABLE, 2);
                    break;
                case "SHARE_ROAD":
                    finish();
                    Event.sendEvent(EventId.SWITCHTABLE, 0);
                    break;
                //主题模块
                case "ATTENTION_TOPIC":
                    startActivity(new Intent(IntegralActivity.this, ClassificationActivity.class));
                    break;
                // Uses the same login and status gate as POST_PROGRAM, ending in the route screen
                // after the location check.
                case "ASK_ROAD":
                    if (Configure.isLogin()) {
                        if (Configure.getStatus() == 30) {
                            startActivity(new Intent(IntegralActivity.this, PerfectingInformationActivity.class));
                        } else if (Configure.getStatus() == 10) {
                            requestLocationRoad();
                        }
                    } else {
                        JiGuangUtil.requestReadPhone(IntegralActivity.this);
                    }
                    break;
                // Uses the same gate, ending in the recorder once its permissions are granted.
                case "POST_ROAD":
                    if (Configure.isLogin()) {
                        if (Configure.getStatus() == 30) {
                            startActivity(new Intent(IntegralActivity.this, PerfectingInformationActivity.class));
                        } else if (Configure.getStatus() == 10) {
                            requestCemera();
                        }
                    } else {
                        JiGuangUtil.requestReadPhone(IntegralActivity.this);
                    }

                    break;
                case "CREATE_TOPIC":
                    startActivity(new Intent(IntegralActivity.this, CreateTopicActivity.class));
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Opens RouteInforActivity once both location permissions are held, asking for them first if
     * needed; a denial does nothing.
     */
    private void requestLocationRoad(){
        if (PermissionsUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            startActivity(new Intent(IntegralActivity.this, RouteInforActivity.class));
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    startActivity(new Intent(IntegralActivity.this, RouteInforActivity.class));
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {
                }
            }, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
        }

    }
}
