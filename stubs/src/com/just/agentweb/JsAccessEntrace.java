// Replacement for AgentWeb (com.just.agentweb, not served by any registry here): calls a JavaScript function of the
// page.
package com.just.agentweb;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

public class JsAccessEntrace {

    private final WebView mWebView;

    JsAccessEntrace(WebView webView) {
        mWebView = webView;
    }

    /** Runs method("param", ...) with each param as a JavaScript string; posted to the main thread if needed. */
    public void quickCallJs(String method, String... params) {
        StringBuilder js = new StringBuilder(method).append('(');
        for (int i = 0; params != null && i < params.length; i++) {
            js.append(i > 0 ? "," : "").append(params[i] == null ? "null" : JSONObject.quote(params[i]));
        }
        final String script = js.append(')').toString();
        Runnable call = () -> mWebView.evaluateJavascript(script, null);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }
}
