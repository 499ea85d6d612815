// Replacement for AgentWeb (com.just.agentweb, not served by any registry here): own code written from the
// project's callers, on android.webkit.WebView. The builder puts the WebView in a FrameLayout (with a thin progress
// bar on top and, after a main-frame load error, the given error view) inside the given parent; ready() turns on
// JavaScript, DOM storage and geolocation; go(url) loads the URL.
package com.just.agentweb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

public class AgentWeb {

    public enum SecurityType {
        /** Java objects given to addJavaObject must have @JavascriptInterface methods. */
        STRICT_CHECK
    }

    private final Fragment mFragment;
    private ViewGroup mParent;
    private ViewGroup.LayoutParams mLayoutParams;
    private int mIndicatorColor = -1;
    private int mIndicatorHeightDp = -1;
    private WebView mWebView;
    private SecurityType mSecurityType;
    private View mErrorView;
    private DefaultWebClient.OpenOtherPageWays mOpenOtherPageWays;
    private boolean mInterceptUnknownUrl;
    private AgentWebUIControllerImplBase mUIController;
    private WebChromeClient mWebChromeClient;
    private WebViewClient mWebViewClient;

    private FrameLayout mWebParentLayout;
    private ProgressBar mIndicator;
    private boolean mMainFrameError;

    private AgentWeb(Fragment fragment) {
        mFragment = fragment;
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    private void create() {
        Context context = mFragment.requireContext();
        if (mWebView == null) {
            mWebView = new AgentWebView(context);
        }
        mWebParentLayout = new FrameLayout(context);
        mWebParentLayout.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (mIndicatorHeightDp > 0) {
            mIndicator = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            mIndicator.setMax(100);
            if (mIndicatorColor != -1) {
                mIndicator.setProgressTintList(ColorStateList.valueOf(mIndicatorColor));
            }
            int height = Math.round(mIndicatorHeightDp * context.getResources().getDisplayMetrics().density);
            mWebParentLayout.addView(mIndicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
            mIndicator.setVisibility(View.GONE);
        }
        if (mLayoutParams != null) {
            mParent.addView(mWebParentLayout, mLayoutParams);
        } else {
            mParent.addView(mWebParentLayout);
        }
        mWebChromeClient = mWebChromeClient != null ? mWebChromeClient : new WebChromeClient();
        mWebViewClient = mWebViewClient != null ? mWebViewClient : new WebViewClient();
        mWebChromeClient.mAgentWeb = this;
        mWebViewClient.mAgentWeb = this;
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient(mWebViewClient);
    }

    /**
     * Unlike AgentWeb, where ready() belongs to PreAgentWeb and go() calls it when it was skipped,
     * go() here works without ready(), and the WebView keeps its default settings.
     */
    public AgentWeb ready() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        return this;
    }

    /** An empty URL loads nothing. */
    public AgentWeb go(String url) {
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
        return this;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace(mWebView);
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder(mWebView, mSecurityType == SecurityType.STRICT_CHECK);
    }

    public WebCreator getWebCreator() {
        return new WebCreator(mWebView, mWebParentLayout);
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle(mWebView);
    }

    /** Back goes back in the page history while there is one; returns whether the key was used. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Back only steps through the page history here; AgentWeb's key handler first leaves a
        // full-screen video if one is showing.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public void destroy() {
        mWebView.stopLoading();
        if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    void onProgressChanged(int progress) {
        if (mIndicator != null) {
            mIndicator.setProgress(progress);
            mIndicator.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
        }
    }

    void onPageStarted() {
        mMainFrameError = false;
    }

    void onPageFinished() {
        if (!mMainFrameError && mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    void onMainFrameError() {
        mMainFrameError = true;
        if (mErrorView == null) {
            return;
        }
        if (mErrorView.getParent() == null) {
            mWebParentLayout.addView(mErrorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        mErrorView.setVisibility(View.VISIBLE);
    }

    /** For links that are not http(s): asks before opening another app, or swallows links no app can open. */
    boolean openOtherPage(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        final Context context = view.getContext();
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return mInterceptUnknownUrl;
        }
        if (mOpenOtherPageWays == DefaultWebClient.OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(context)
                    .setMessage("是否允许打开其他应用？")
                    .setPositiveButton("打开", (dialog, which) -> context.startActivity(intent))
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            context.startActivity(intent);
        }
        return true;
    }

    /** A page's file input: the UI controller picks camera (0), files (1) or cancel (-1). */
    void chooseFile(WebView view, final ValueCallback<Uri[]> callback,
                    final android.webkit.WebChromeClient.FileChooserParams params) {
        AgentWebUIControllerImplBase controller =
                mUIController != null ? mUIController : new AgentWebUIControllerImplBase();
        controller.onSelectItemsPrompt(view, view.getUrl(), params.getAcceptTypes(), new Handler.Callback() {
            private boolean mAnswered;

            @Override
            public boolean handleMessage(Message message) {
                if (mAnswered) {
                    return true;
                }
                mAnswered = true;
                if (message.what == 0) {
                    FileChooserFragment.start(mFragment, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), callback);
                } else if (message.what == 1) {
                    FileChooserFragment.start(mFragment, params.createIntent(), callback);
                } else {
                    callback.onReceiveValue(null);
                }
                return true;
            }
        });
    }

    public static class Builder {

        private final AgentWeb mAgentWeb;

        Builder(Fragment fragment) {
            mAgentWeb = new AgentWeb(fragment);
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mAgentWeb.mParent = parent;
            mAgentWeb.mLayoutParams = layoutParams;
            return this;
        }

        /** A progress bar of the given height in dp; color -1 keeps the theme's color. */
        public Builder useDefaultIndicator(int color, int heightDp) {
            mAgentWeb.mIndicatorColor = color;
            mAgentWeb.mIndicatorHeightDp = heightDp;
            return this;
        }

        public Builder setWebView(WebView webView) {
            mAgentWeb.mWebView = webView;
            return this;
        }

        public Builder setSecurityType(SecurityType securityType) {
            mAgentWeb.mSecurityType = securityType;
            return this;
        }

        public Builder setMainFrameErrorView(View errorView) {
            mAgentWeb.mErrorView = errorView;
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            mAgentWeb.mOpenOtherPageWays = ways;
            return this;
        }

        public Builder interceptUnkownUrl() {
            mAgentWeb.mInterceptUnknownUrl = true;
            return this;
        }

        public Builder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            mAgentWeb.mUIController = controller;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient webChromeClient) {
            mAgentWeb.mWebChromeClient = webChromeClient;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            mAgentWeb.mWebViewClient = webViewClient;
            return this;
        }

        /**
         * Returns the AgentWeb itself, whereas AgentWeb's createAgentWeb() returns a PreAgentWeb.
         */
        public AgentWeb createAgentWeb() {
            mAgentWeb.create();
            return mAgentWeb;
        }
    }
}
