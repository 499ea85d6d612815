/*
 * Shows one web page inside this activity. The optional title and the raw URL come from Intent
 * extras, and the URL is passed through HttpUtil.resolveUrl before loading.
 */
package cn.bravalin.trafficapp.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;
import cn.bravalin.trafficapp.util.HttpUtil;

/**
 * 网页页：标题取 KEY_TITLE，打开 KEY_URL。与接口请求一样，网页只从应用设置的服务器打开
 * （见 HttpUtil.resolveUrl）；没有设置服务器时提示并不打开。
 */
public class WebviewActivity extends BaseBackActivity {

    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(KEY_TITLE);
        // Without a title extra, the activity keeps its default title.
        if (title != null) {
            setTitle(title);
        }
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = HttpUtil.resolveUrl(getIntent().getStringExtra(KEY_URL));
        // A null result leaves the page blank after the message and loads nothing.
        if (url == null) {
            Toast.makeText(this, "未设置服务器，无法打开网页", Toast.LENGTH_SHORT).show();
            return;
        }
        webView.loadUrl(url);
    }
}
