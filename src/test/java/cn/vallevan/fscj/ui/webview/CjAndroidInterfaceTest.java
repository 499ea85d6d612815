/*
 * Drives the JavaScript bridge of the in-app web screen by calling its methods straight from Java.
 * Before each test, openPage builds CjWebViewActivity with a WebViewPageBean under "keyWebView",
 * walks the window's views to find the WebView, and fetches the object registered on it under the
 * name "android". Each test then calls one or two bridge methods and checks what they leave
 * behind: a toast, a dialog, a started activity, an EventBus post, log entries or a permission
 * answer. The toast helper reads both plain toasts and toasts with a custom view.
 */
package cn.vallevan.fscj.ui.webview;

import static cn.vallevan.fscj.LoginForTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.LoginForTest;
import cn.vallevan.fscj.application.TestCjApplication;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.data_model.websocket.WebSocketModel;
import cn.vallevan.fscj.ui.login.LoginActivity;
import cn.vallevan.fscj.widget.dialog.MapNavigationDialog;
import cn.vallevan.fscj.widget.dialog.SelectPhotoDialog;
import cn.vallevan.fscj.widget.dialog.ShareDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.atomic.AtomicReference;

/** The page's calls on the "android" object of a CjWebViewActivity showing a stand-in H5 page. */
@RunWith(RobolectricTestRunner.class)
public class CjAndroidInterfaceTest {

    /**
     * Set again in openPage before every test, so no test sees another test's page.
     */
    private CjWebViewActivity mActivity;
    private WebView mWebView;
    private ShadowWebView mWeb;
    private CjAndroidInterface mAndroid;

    @Before
    public void openPage() {
        WebViewPageBean page = new WebViewPageBean();
        page.setTitle("畅驾");
        // Any page URL serves here, since the tests never run page script and only call the bridge
        // object.
        page.setUrl(RequestUrlConfig.H5_GAME_1111.getCompletionUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CjWebViewActivity.class).putExtra("keyWebView", page);
        mActivity = Robolectric.buildActivity(CjWebViewActivity.class, intent).setup().get();
        // Takes the first WebView in depth-first order from the decor view, so no view id is
        // needed.
        mWebView = find(mActivity.getWindow().getDecorView());
        mWeb = shadowOf(mWebView);
        // If nothing is registered under "android", this is null and every test fails on its first
        // bridge call.
        mAndroid = (CjAndroidInterface) mWeb.getJavascriptInterface("android");
    }

    @Test
    public void closePageToastsAndFinishesTheWebScreen() {
        // Closing finishes the screen straight away and toasts the text the page passed in.
        mAndroid.jsCallAndroidClosePage("活动已结束");
        assertTrue(mActivity.isFinishing());
        assertEquals("活动已结束", toast());
    }

    @Test
    public void showToastShowsTheText() {
        mAndroid.jsCallAndroidShowToast("领取成功");
        assertEquals("领取成功", toast());
    }

    @Test
    public void shareUrlAndScreenshotShareOpenTheShareDialog() {
        mAndroid.jsCallAndroidShareUrl("畅驾", TestCjApplication.serverUrl() + "/changjia/webapp/#/download", "一起来玩", "");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // Dismissed so that the isShowing check below only passes if the screenshot share shows a
        // dialog of its own, not the share dialog left open.
        ShadowDialog.getLatestDialog().dismiss();
        mAndroid.jsCallAndroidScreenshotsShare();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void openOtherAppWithAWebLinkOpensItInTheApp() {
        String url = TestCjApplication.serverUrl() + "/changjia/webapp/#/goods?id=g924-1";
        // Given a link on the test server, this starts a new web screen carrying that same URL,
        // checked through the page bean of the started intent.
        mAndroid.jsCallAndroidOpenOtherApp(0, 0, url, "");
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(url, ((WebViewPageBean) next.getSerializableExtra("keyWebView")).getUrl());
    }

    @Test
    public void miniProgramCallsAskWeChatWhichIsNotThere() {
        mAndroid.jsCallAndroidSkipOtherApp(5, 0, "/pages/index/index", "", 20);
        mAndroid.jsCallAndroidToWxMiniProgramPay("{\"ysid\":\"gh_1\",\"path\":\"/pages/pay\",\"miniprogramType\":0}");
        // Each of the two calls leaves one entry under the WXAPI tag, so a count of 2 shows that
        // both reached the WeChat API.
        assertEquals(2, ShadowLog.getLogsForTag("WXAPI").size());
        // A string that is not JSON cannot be parsed into mini-program parameters, so the bridge
        // toasts 参数错误.
        mAndroid.jsCallAndroidToWxMiniProgramPay("不是参数");
        assertEquals("参数错误", toast());
    }

    @Test
    public void loginInfoCarriesTheTokenAndLoginOpensTheLoginScreen() throws Exception {
        LoginForTest.login(TestCjApplication.server(), TestCjApplication.serverUrl(), "13800000002");
        // The login JSON is matched as text, including the space after the colon, against the
        // token the login stored.
        assertTrue(mAndroid.jsCallAndroidGetLoginInfoJson().contains("\"authToken\": \"" + CjSpUtils.getString("token") + "\""));
        mAndroid.jsCallAndroidToLoginActivity();
        assertEquals(LoginActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameObjectIsJson() {
        // Only checks that the game object is a JSON object.
        assertTrue(mAndroid.jsCallAndroidReturnGameObject().startsWith("{"));
    }

    @Test
    public void rewardSuccessPostsTheDanmakuEvent() throws Exception {
        RewardSubscriber subscriber = new RewardSubscriber();
        EventBus.getDefault().register(subscriber);
        try {
            String gift = "{\"hostName\":\"小畅\",\"giftNum\":\"2\",\"giftName\":\"鲜花\",\"url\":\""
                    + TestCjApplication.serverUrl() + "/files/seed-avatar-u1.png\"}";
            // Called from a thread named JavaBridge rather than the test thread, and the test
            // waits for the event, since the post may arrive later.
            new Thread(() -> mAndroid.jsCallAndroidRewardSuccess("打赏成功", gift), "JavaBridge").start();
            until(() -> subscriber.mGot.get() != null);
        } finally {
            // Unregistered in finally so this subscriber stays off the shared default bus for
            // later tests, even when the wait fails.
            EventBus.getDefault().unregister(subscriber);
        }
        WebSocketModel model = (WebSocketModel) subscriber.mGot.get().getData();
        // The message is built from the gift fields: hostName 小畅, giftNum 2 and giftName 鲜花 give
        // 送给小畅2个 鲜花.
        assertTrue(model.getMap().getMessage().contains("送给小畅2个 鲜花"));
    }

    public static class RewardSubscriber {
        final AtomicReference<EventMessage> mGot = new AtomicReference<>();

        @Subscribe
        public void onEvent(EventMessage message) {
            // Other events on the default bus are ignored, so only a reward result ends the wait.
            if (message.getEventId() == EventId.TYPE_REWARD_SUCCESS) mGot.set(message);
        }
    }

    @Test
    public void mapNavigationOffersTheMapApps() {
        mAndroid.jsCallAndroidToMapNavigation(23.02, 113.12, "佛山");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MapNavigationDialog);
        // The dialog offers a Tencent Maps row among its map apps.
        assertNotNull(dialog.findViewById(cn.vallevan.fscj.R.id.tv_tencent_map));
    }

    @Test
    public void locationPermissionIsReportedAsGranted() {
        // The test application starts without location permissions, so the check first answers
        // false.
        assertFalse(mAndroid.jsCallAndroidCheckLocationPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(mAndroid.jsCallAndroidCheckLocationPermission());
    }

    @Test
    public void requestLocationPermissionAsksTheUser() {
        mAndroid.jsCallAndroidRequestLocationPermission();
        shadowOf(Looper.getMainLooper()).idle();
        // The request is started through the application, so the intent is read from the
        // application's shadow rather than the activity's.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(asked.getComponent().getClassName().startsWith("com.blankj.utilcode.util.UtilsTransActivity"));
    }

    @Test
    public void fileInputOffersCameraOrAlbumAndOpensTheAlbum() {
        // A one-slot array so the callback lambda can store the chosen URIs.
        Uri[][] chosen = new Uri[1][];
        // Calls the screen's WebChromeClient as the WebView would for a single-file image input.
        boolean handled = mWeb.getWebChromeClient().onShowFileChooser(mWebView, value -> chosen[0] = value,
                new WebChromeClient.FileChooserParams() {
                    @Override public int getMode() { return MODE_OPEN; }
                    @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
                    @Override public boolean isCaptureEnabled() { return false; }
                    @Override public CharSequence getTitle() { return null; }
                    @Override public String getFilenameHint() { return null; }
                    @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
                });
        // True means the client takes over the choice instead of leaving the input empty.
        assertTrue(handled);
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(choose instanceof SelectPhotoDialog);
        // The album option launches the picker only after the main looper runs, and the started
        // intent carries ACTION_GET_CONTENT.
        choose.findViewById(cn.vallevan.fscj.R.id.tv_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(mActivity).getNextStartedActivity().getAction());
    }

    private static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        // A toast with a custom view has no plain text, so its text is taken from the first
        // TextView inside it.
        return view == null ? ShadowToast.getTextOfLatestToast() : firstText(view);
    }

    /**
     * Returns the first TextView text found depth first, or null when the tree has none.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    /**
     * Returns null when the tree holds no WebView.
     */
    private static WebView find(View root) {
        if (root instanceof WebView) return (WebView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = find(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
