/*
 * Bottom dialog that hosts a WebView page loaded from the given url. Each time a page on the same
 * host as url finishes, the program id, nickname, login token and user id go to the page as JSON
 * through the JavaScript function getAnchorListAndroid. The page calls back through the bridge
 * object "obj", whose toastMessage shows a toast and closes the dialog on either of two result
 * messages. The dialog also closes on a tap on the relative view or on a touch outside its window.
 */
package cn.vallevan.fscj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import org.json.JSONObject;


import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.home.upload.RewardUpload;
import cn.vallevan.fscj.utils.Configure;

public class RewardDialog extends Dialog implements View.OnClickListener {
    private String url;
    private String programId;
    private WebView webView;
    private RewardUpload rewardUpload;
    /**
     * When true, the next history update clears the WebView's back list and resets the flag, so it
     * acts once per setting.
     */
    private boolean needClearHistory;
    private View relative;

    public RewardDialog(Context context, String url, String programId) {
        super(context, R.style.dialog);
        this.url = url;
        this.programId = programId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reward);
        relative = findViewById(R.id.relative);
        relative.setOnClickListener(this);
        // 将Dialog置于底端
        Window window = getWindow();
        // Width fills the screen while height follows the content.
        window.setGravity(Gravity.BOTTOM);
        // 设置过渡动画
        window.setWindowAnimations(R.style.popuwindow_from_bottom);
        // 宽度自适应
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for both the injected javascript: call and the page's use of the
        // obj bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // 设置加载进来的页面自适应手机屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);
        // The page sees this object as window.obj; only methods marked @JavascriptInterface can be
        // called from script.
        webView.addJavascriptInterface(new JavaScriptInterface(), "obj");
        // A transparent background lets the dialog's own layout show around and behind the
        // page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    if (Patterns.WEB_URL.matcher(url.toString()).matches()) {
                        view.loadUrl(url);
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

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
                // The host check is case-insensitive. Pages whose host is missing or different
                // from the configured url's host get no user data, and if url itself has no host
                // then no page gets it.
                String host = Uri.parse(url).getHost();
                if (host == null || !host.equalsIgnoreCase(Uri.parse(RewardDialog.this.url).getHost())) {
                    return;
                }

                // A new upload is built on every matching page finish, so each reload or in-host
                // navigation sends the data again.
                rewardUpload = new RewardUpload();
                rewardUpload.setProgramID(programId);
                rewardUpload.setNickName(Configure.getNickname());
                rewardUpload.setToken(Configure.getLoginToken());
                rewardUpload.setUserInfoID(Configure.getUserId());
                showInfoFromJava(rewardUpload.toJson());
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (needClearHistory) {
                    needClearHistory = false;
                    webView.clearHistory();
                }
            }
        });
    }

    /**
     * JSONObject.quote turns the JSON text into a JavaScript string literal, so
     * getAnchorListAndroid receives a string that the page has to parse itself.
     */
    private void showInfoFromJava(String msg) {
        // 以转义后的字符串字面量传入，避免内容中的引号破坏脚本
        webView.loadUrl("javascript:getAnchorListAndroid(" + JSONObject.quote(msg) + ")");
    }


    public class JavaScriptInterface {

        public JavaScriptInterface() {
        }

        @JavascriptInterface
        public void toastMessage(final String message, final int aa) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            // Only the exact texts 打赏成功 or 打赏失败 close the dialog; any other message is only shown
            // as a toast.
            if ("打赏成功".equals(message) || "打赏失败".equals(message)) {
                dismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative:
                dismiss();
                break;
        }
    }

    /**
     * Receives touches that no view in the dialog consumed; those outside the window bounds
     * dismiss it before the default handling runs.
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (isOutOfBounds(getContext(), event)) {
            dismiss();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Coordinates are relative to the decor view, and the scaled window touch slop widens the
     * bounds. With a slop of 16 and a width of 1080, x from -16 to 1096 counts as inside while x =
     * 1100 is outside. A missing window counts as outside.
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final Window window = getWindow();
        if (window == null) {
            return true;
        }
        final View decorView = window.getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
}
