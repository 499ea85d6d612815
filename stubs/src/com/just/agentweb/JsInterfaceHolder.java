// Replacement for AgentWeb (com.just.agentweb, not served by any registry here): exposes Java objects to the page.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;

public class JsInterfaceHolder {

    private final WebView mWebView;
    private final boolean mStrict;

    JsInterfaceHolder(WebView webView, boolean strict) {
        mWebView = webView;
        mStrict = strict;
    }

    /** Under STRICT_CHECK an object with no @JavascriptInterface method is refused. */
    @SuppressLint("JavascriptInterface")
    public JsInterfaceHolder addJavaObject(String name, Object object) {
        if (mStrict && !hasJsMethod(object)) {
            throw new IllegalArgumentException(object.getClass().getName() + " has no @JavascriptInterface method");
        }
        mWebView.addJavascriptInterface(object, name);
        return this;
    }

    private static boolean hasJsMethod(Object object) {
        for (Method method : object.getClass().getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                return true;
            }
        }
        return false;
    }
}
