/*
 * Hosts a web page inside an AgentWeb-managed WebView, loading the URL carried by a serialized
 * WebViewPageBean passed as the fragment argument. onCreate reads the bean, registers for EventBus
 * and inflates the error view with its retry button. onViewCreated then builds the WebView,
 * configures it, exposes a JavaScript bridge object and applies dark mode. Lifecycle callbacks are
 * forwarded to AgentWeb, and onPause also calls a page function. A login event calls into the
 * page. The order matters: onViewCreated relies on the retry view built in onCreate, and most
 * methods assume mAgentWeb already exists.
 */
package cn.vallevan.fscj.ui.webview;

import android.Manifest;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import cn.bravalin.module_base.event.EventBusUtils;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.permission.CjPermission;
import cn.vallevan.fscj.base.permission.PermissionCallback;
import cn.vallevan.fscj.base.shadow.CommShadow;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.widget.ConsecutiveLayout;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.AgentWebView;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CjWebViewFragment extends Fragment implements View.OnClickListener {

    private WebViewPageBean mWebViewPageBean;
    private AgentWeb mAgentWeb;
    private WebView mWebView;
    private View mWebViewErrorView;
    private TextView mTvClickRetry;

    /**
     * The bean is stored under "keyWebView", the same key onCreate reads back. It must be
     * non-null, because its URL is logged before it is stored.
     */
    public static CjWebViewFragment getInstance(WebViewPageBean bean) {
        CjLog.i("url:" + bean.getUrl());
        CjWebViewFragment fragment = new CjWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("keyWebView", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Delivered on the main thread because it drives the WebView, and only between register in
     * onCreate and unregister in onDestroy. Only LOGIN_SUCCESS acts; other ids fall into the empty
     * default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventMessage msg) {
        switch (msg.getEventId()) {
            case LOGIN_SUCCESS:
                CjLog.i("登录成功通知 LOGIN_SUCCESS");

                //使用AgentWeb调用js通知登录
                if (mAgentWeb != null) {
                    // Reached only once onViewCreated has built mAgentWeb; a login event that
                    // arrives earlier is dropped, not queued.
                    CjLog.i("登录成功通知H5 调用方法_androidCallJsFinishLogin");
                    mAgentWeb.getJsAccessEntrace()
                            .quickCallJs("androidCallJsFinishLogin");
                }
                break;
            default:
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
        // With no arguments, mWebViewPageBean stays null and getUrl returns an empty string.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mWebViewPageBean = (WebViewPageBean) arguments.getSerializable("keyWebView");
        }
        // Inflated with no parent, before the fragment has a view, so AgentWeb can attach it later
        // as the main-frame error page. onViewCreated needs mTvClickRetry to be set here.
        mWebViewErrorView = getLayoutInflater().inflate(R.layout.comm_webview_error, null);
        mTvClickRetry = mWebViewErrorView.findViewById(R.id.tv_click_retry);
        CommShadow.shadowOrangeBg(requireContext(), mTvClickRetry);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.comm_webview_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A retry tap goes to onClick, which reloads the WebView.
        mTvClickRetry.setOnClickListener(this);

        // The WebView is created here rather than by AgentWeb so that ConsecutiveLayout can bind
        // it as its scroll child before AgentWeb places it in that same layout.
        AgentWebView agentWebView = new AgentWebView(requireContext());
        ConsecutiveLayout layout = view.findViewById(R.id.ll_webview);
        layout.bindScrollView(agentWebView);
        // go(getUrl()) starts loading at the end of this chain, so the settings applied below it
        // (layer type, zoom, overscroll, background, dark mode) come after the load has been
        // requested.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 2)
                .setWebView(agentWebView)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(mWebViewErrorView)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .setAgentWebUIController(new CjUIController())
                .setWebChromeClient(new WebChromeClient(){
                    @Override
                    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                        CjLog.i("onGeolocationPermissionsShowPrompt origin:" + origin);
                        // When location is already granted, the superclass handles the prompt.
                        // Otherwise the app asks for the permission and answers the page itself
                        // with retain=false, so the origin's grant lasts only for this request.
                        if (isLocationEnabled()) {
                            super.onGeolocationPermissionsShowPrompt(origin, callback);
                        } else {
                            requestLocationPermission(new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    callback.invoke(origin, true, false);
                                }

                                @Override
                                public void onDenied(boolean showRequestTip) {
                                    callback.invoke(origin, false, false);
                                }
                            });
                        }
                    }

                    // Adds nothing to the superclass behaviour.
                    @Override
                    public void onGeolocationPermissionsHidePrompt() {
                        super.onGeolocationPermissionsHidePrompt();
                    }
                })
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView webView, String s) {
                        CjLog.i("onPageFinished url:" + s);
                        super.onPageFinished(webView, s);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                        // Each navigation is loaded into this same WebView, and returning true
                        // tells the WebView that this client has handled it.
                        CjLog.i("url:" + s);
                        webView.loadUrl(s);
                        return true;
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Any certificate error cancels the load, so the page falls to the error
                        // state instead of proceeding.
                        handler.cancel();
                    }
                })
                .createAgentWeb()
                .ready()
                .go(getUrl());

        // AgentWeb debug output is turned on only in a debuggable build.
        if (AppUtils.isAppDebug()) {
            AgentWebConfig.debug();
        }


        // Clearing the listener leaves downloads started by the page without a handler.
        mAgentWeb.getWebCreator().getWebView().setDownloadListener(null);
        //注入对象
        CjLog.i("接收参数:" + mWebViewPageBean.getJsonParam());
        // Page scripts reach CjAndroidInterface as the global object "android". It is given the
        // AgentWeb and the bean.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new CjAndroidInterface(mAgentWeb, mWebViewPageBean));


        // Cached for reload() and refreshDarkMode(). The refreshDarkMode call at the end of this
        // method needs it to be non-null.
        mWebView = mAgentWeb.getWebCreator()
                .getWebView();

        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);

        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);


        // Both the WebView and its parent are set to alpha 0, so whatever lies behind the fragment
        // shows through the page.
        if (mWebViewPageBean.isBgTransparent()) {
            mAgentWeb.getWebCreator().getWebView().setBackgroundColor(Color.argb(0, 0, 0, 0));
            ((View) mAgentWeb.getWebCreator().getWebView().getParent()).setBackgroundColor(Color.argb(0, 0, 0, 0));
        }
        refreshDarkMode();
    }

    /**
     * Requests fine and coarse location together, with an explanation and a tip for permanent
     * denial. The given callback is what answers the page's geolocation prompt in both the granted
     * and the denied case.
     */
    private void requestLocationPermission(PermissionCallback permissionCallback) {
        CjPermission.newBuilder()
                .setTipContent("您未开启定位权限,可能导致功能无法正常使用")
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .setExplainContent(getString(R.string.common_permissionLocationHint))
                .isPermissionsDeniedForeverTip(true)
                .setPermissionCallback(permissionCallback)
                .build();
    }

    public boolean isLocationEnabled() {
        // Checks fine and coarse location together.
        return PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public String getUrl() {
        // Falls back to an empty string when no bean was passed.
        return mWebViewPageBean != null ? mWebViewPageBean.getUrl() : "";
    }

    /**
     * 是否是暗黑模式
     */
    protected boolean isDarkTheme() {
        // Only the night bits of uiMode are kept. Anything other than UI_MODE_NIGHT_YES, including
        // an undefined mode, counts as light.
        int flag = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return flag == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies forced dark whenever the fragment receives a configuration change, so a
        // night-mode switch reaches a page that is already open.
        refreshDarkMode();
    }

    @Override
    public void onClick(View v) {
        reload();
    }

    /**
     * 重新加载
     */
    public void reload() {
        // Does nothing before onViewCreated has set mWebView.
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    @Override
    public void onResume() {
        // AgentWeb resumes the WebView before the fragment's own resume.
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    @Override
    public void onPause() {
        CjLog.i("onPause");
        mAgentWeb.getWebLifeCycle().onPause();
        // The page's gameEndApi function is called on every pause, including when the app only
        // goes to the background.
        mAgentWeb.getJsAccessEntrace().quickCallJs("gameEndApi");
        super.onPause();
    }

    public boolean onClickBack(int keyCode, @NonNull KeyEvent event) {
        // Returns whether AgentWeb consumed the key, so the host activity can decide whether to
        // handle back itself.
        return mAgentWeb.handleKeyEvent(keyCode, event);
    }

    /**
     * Goes back in the page history only when the current URL lacks "allowBack=true" and history
     * exists; otherwise the activity is finished. For example, "…/game?allowBack=true" with
     * history finishes the activity, and a null URL also finishes it.
     */
    public void clickBack() {

        WebView webView = mAgentWeb.getWebCreator()
                .getWebView();

        if (mWebViewPageBean != null) {
            String url = webView.getUrl();
            //判断链接中是否携带了allowBack=true
            if (url != null && !url.contains("allowBack=true") && webView.canGoBack()) {
                webView.goBack();
            } else {
                requireActivity().finish();
            }
        } else {
            requireActivity().finish();
        }
    }

    private void refreshDarkMode() {
        // On WebViews without FORCE_DARK nothing is changed, and the page keeps its own colours.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            if (isDarkTheme()) {
                WebSettingsCompat.setForceDark(mWebView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            } else {
                WebSettingsCompat.setForceDark(mWebView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down AgentWeb first, then ends the EventBus registration made in onCreate, so no
        // login event can reach a destroyed WebView.
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
        EventBusUtils.unregister(this);
    }
}
