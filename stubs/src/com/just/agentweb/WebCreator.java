// Replacement for AgentWeb (com.just.agentweb, not served by any registry here): the WebView and the FrameLayout
// around it.
package com.just.agentweb;

import android.webkit.WebView;
import android.widget.FrameLayout;

public class WebCreator {

    private final WebView mWebView;
    private final FrameLayout mWebParentLayout;

    WebCreator(WebView webView, FrameLayout webParentLayout) {
        mWebView = webView;
        mWebParentLayout = webParentLayout;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public FrameLayout getWebParentLayout() {
        return mWebParentLayout;
    }
}
