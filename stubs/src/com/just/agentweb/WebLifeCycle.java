// Replacement for AgentWeb (com.just.agentweb, not served by any registry here): passes the host's resume and pause
// to the WebView.
package com.just.agentweb;

import android.webkit.WebView;

public class WebLifeCycle {

    private final WebView mWebView;

    WebLifeCycle(WebView webView) {
        mWebView = webView;
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void onPause() {
        mWebView.onPause();
    }
}
