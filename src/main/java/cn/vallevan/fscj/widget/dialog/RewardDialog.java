/*
 * Bottom sheet showing a reward list web page for a program inside a rounded WebView. url and
 * programId travel in the arguments bundle, so they survive when the fragment is recreated.
 * onViewCreated configures the WebView and loads url; after every finished page, programId is
 * handed to the page by calling window.getAnchorList with a JSON string. Navigation inside the
 * page is limited to http or https links on url's host. The WebView's timers follow the fragment's
 * pause and resume, and the view is destroyed in onDestroy before the bindings are cleared.
 */
package cn.vallevan.fscj.widget.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.program.result.H5ProgramInfoModel;
import cn.vallevan.fscj.ui.webview.CjAndroidInterface;
import cn.vallevan.fscj.widget.RoundWebView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

/*打赏列表弹框*/
public class RewardDialog extends DialogFragment {

    @BindView(R.id.webView)
    RoundWebView webView;
    private Unbinder bind;
    private String url;
    @BindView(R.id.fl_container)
    ViewGroup flContainer;
    private String programId;

    /**
     * Stores both values in the arguments as well as the fields, because a recreated fragment
     * comes through the public no-argument constructor and onCreate restores from the bundle.
     */
    public static RewardDialog getInstance(String url, String programId) {
        RewardDialog dialog = new RewardDialog(url, programId);
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("programId", programId);
        dialog.setArguments(args);
        return dialog;
    }

    public RewardDialog() {
    }

    private RewardDialog(String url, String programId) {
        this.url = url;
        this.programId = programId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are null only when the no-argument constructor was used directly; the fields
        // then keep their current values.
        if (args != null) {
            url = args.getString("url");
            programId = args.getString("programId");
        }
        setStyle(STYLE_NO_TITLE, R.style.comm_dialog_style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_reward_layout, container);
        bind = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Top corners rounded and bottom corners square, which fits a sheet anchored to the bottom
        // edge.
        flContainer.setBackground(CommShape.shapeBgRadius(requireContext(), R.color.color_48454F, 8, 8, 0, 0));

        int dp11 = SizeUtils.dp2px(11);
        // An 11dp radius on the top corners only, e.g. 33 px at density 3, to match the
        // container's rounded top.
        webView.setRoundRadius(dp11, dp11, 0, 0);
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(false);
        //开启本地DOM存储
        settings.setDomStorageEnabled(true);

        //清理缓存
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();

        // Exposes a CjAndroidInterface, built with both arguments null, to page script under the
        // name "android".
        webView.addJavascriptInterface(new CjAndroidInterface(null, null), "android");
        //使用软件绘制层
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The colour is transparent and the background alpha is cleared as well, so the
        // container's rounded shape shows through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Only non-empty strings that match WEB_URL and pass isSameHost load in this
                // WebView. Returning true for every link means any other link is dropped rather
                // than opened elsewhere.
                if (!TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url.toString()).matches() && isSameHost(url)) {
                    webView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, including same-host navigations and the reload
                // from show, so the page receives programId each time.
                showInfoFromJava(view);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }
        });
    }

    private boolean isSameHost(String target) {
        // With no base url, no link is accepted.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String baseHost = Uri.parse(url).getHost();
        Uri targetUri = Uri.parse(target);
        String scheme = targetUri.getScheme();
        boolean isWebScheme = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        // Hosts are compared ignoring case, port and path; a target with a non-web scheme or no
        // host fails.
        return isWebScheme && baseHost != null && baseHost.equalsIgnoreCase(targetUri.getHost());
    }

    private void initWindow() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.anim_dialog_from_bottom);
                // Full width and 45% of the screen height; for example, a 2000 px screen gives 900
                // px.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenHeight() * 0.45));
            }
        }
    }

    private void showInfoFromJava(WebView mWebView) {
        //调用js中的函数：window.getAnchorList(msg)
        String msg = GsonConvert.toJson(new H5ProgramInfoModel(programId));
        CjLog.i("window.getAnchorList json:" + msg);
        if (mWebView != null) {
            mWebView.loadUrl("javascript:window.getAnchorList('" + msg + "')");
        }
    }

    public void setProgramId(String programId) {
        this.programId = programId;
        // The id is also written into the arguments so a recreated fragment keeps it; the page
        // sees it after the next load or reload.
        if (getArguments() != null) {
            getArguments().putString("programId", programId);
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
        if (webView != null) {
            // If the view from an earlier showing still exists, reloading makes onPageFinished
            // send the current programId again.
            webView.reload();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        initWindow();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // pauseTimers acts on every WebView in the process, not just this one, so it is paired
            // with resumeTimers in onResume.
            webView.pauseTimers();
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Destroyed and nulled before super.onDestroy, so show and the pause and resume hooks
            // skip it afterwards.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
    }
}
