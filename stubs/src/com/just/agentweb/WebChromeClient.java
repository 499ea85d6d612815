// Replacement for AgentWeb (com.just.agentweb, not served by any registry here): the base for the app's chrome
// client. It drives AgentWeb's progress bar and file inputs, and grants geolocation when a subclass passes the
// prompt on.
package com.just.agentweb;

import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {

    AgentWeb mAgentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mAgentWeb != null) {
            mAgentWeb.onProgressChanged(newProgress);
        }
    }

    /** Reached through super only once the app holds the location permission, so the page is allowed. */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, true, false);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (mAgentWeb == null) {
            return false;
        }
        mAgentWeb.chooseFile(webView, filePathCallback, fileChooserParams);
        return true;
    }
}
