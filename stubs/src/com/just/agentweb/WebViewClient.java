// Replacement for AgentWeb (com.just.agentweb, not served by any registry here): the base for the app's web view
// client. It shows AgentWeb's error view after a main-frame load error and handles links to other apps.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    AgentWeb mAgentWeb;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return mAgentWeb != null && mAgentWeb.openOtherPage(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (mAgentWeb != null) {
            mAgentWeb.onPageStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mAgentWeb != null) {
            mAgentWeb.onPageFinished();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (mAgentWeb != null && request.isForMainFrame()) {
            mAgentWeb.onMainFrameError();
        }
    }

    /** Before Android 6 only this variant is called, and only for the main frame. */
    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (mAgentWeb != null) {
            mAgentWeb.onMainFrameError();
        }
    }
}
