// Replacement for AgentWeb (com.just.agentweb, not served by any registry here): asks where a page's file input
// should take its file from. The default offers camera (what 0) and files (what 1); cancelling sends -1.
package com.just.agentweb;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

public class AgentWebUIControllerImplBase {

    public void onSelectItemsPrompt(WebView view, String url, String[] accept, final Handler.Callback callback) {
        new AlertDialog.Builder(view.getContext())
                .setItems(new String[]{"相机", "文件"},
                        (dialog, which) -> callback.handleMessage(Message.obtain(null, which)))
                .setOnCancelListener(dialog -> callback.handleMessage(Message.obtain(null, -1)))
                .show();
    }
}
