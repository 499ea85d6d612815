// Replacement for AgentWeb (com.just.agentweb, not served by any registry here): the WebView AgentWeb hosts.
package com.just.agentweb;

import android.content.Context;
import android.webkit.WebView;

public class AgentWebView extends WebView {

    public AgentWebView(Context context) {
        super(context);
    }
}
