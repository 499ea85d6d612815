/*
 * Robolectric tests that drive the 我的 tab of MainActivity against the StubServer reached through
 * TestCjApplication. Most tests log in with login(), open the tab with openMine() and poll with
 * LoginForTest.until until the server's answers have filled the views. They then tap a row found
 * by operation() or a view found by id, and build the next screen from the intent recorded on
 * MainActivity's shadow. openMine() sets mMain and mMainController, so it must run before
 * openWeb() and before any test reads intents from mMain. The text, texts and find helpers walk
 * view trees to locate what a test asserts on.
 */
package cn.vallevan.fscj.ui.main.home;

import static cn.vallevan.fscj.LoginForTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.bravalin.module_base.network.HostConfig;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.LoginForTest;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.application.TestCjApplication;
import cn.vallevan.fscj.data_model.home.SystemConfig;
import cn.vallevan.fscj.data_model.mine.OperationBean;
import cn.vallevan.fscj.server.StubServer;
import cn.vallevan.fscj.service.UploadLocationService;
import cn.vallevan.fscj.ui.information.CommunityServer;
import cn.vallevan.fscj.ui.information.news.NewsDetailActivity;
import cn.vallevan.fscj.ui.login.LoginActivity;
import cn.vallevan.fscj.ui.main.MainActivity;
import cn.vallevan.fscj.ui.personal.activity.setting.SettingActivity;
import cn.vallevan.fscj.ui.userinfo.FeedBackActivity;
import cn.vallevan.fscj.ui.userinfo.TabLayoutUserInfoActivity;
import cn.vallevan.fscj.ui.webview.CjAndroidInterface;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;
import cn.vallevan.fscj.widget.dialog.ChangeIpDialog;
import cn.vallevan.fscj.widget.dialog.MemberClubInterestsDialog;
import cn.vallevan.fscj.widget.dialog.ShareDialog;

import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The 我的 tab (NewMineFragment in MainActivity) and the jobs it opens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewMineFragmentTest {

    /**
     * Server and base URL come from the test application; mHost is also the prefix every expected
     * web URL and errand config value is checked against.
     */
    private final StubServer mServer = TestCjApplication.server();
    private final String mHost = TestCjApplication.serverUrl();
    /**
     * Set only by openMine(); null before it, so shadowOf(mMain) in a test or in openWeb() needs
     * openMine() to have run first.
     */
    private Activity mMain;
    /**
     * Kept so a test can pause and resume MainActivity around another screen, as the balance
     * logout test does.
     */
    private ActivityController<MainActivity> mMainController;

    /**
     * Waits for the sign text, the points and the club banner together, since each is filled
     * asynchronously and the asserts below must not read them half-filled.
     */
    @Test
    public void loggedInUserSeesSignDaysPointsMembershipAndRights() throws Exception {
        login();
        View mine = openMine();
        until(() -> "已连登 1 天".equals(text(mine, R.id.tv_sign_tip_text)) && "125".equals(text(mine, R.id.tv_gold_number))
                && mine.findViewById(R.id.ivJoinMemberClubVipBg).getVisibility() == View.VISIBLE);
        assertEquals("已连登 1 天", text(mine, R.id.tv_sign_tip_text));
        assertEquals("125", text(mine, R.id.tv_gold_number));
        assertEquals("普通会员", text(mine, R.id.tvMemberClubLevel));
        // Before the eye icon is tapped the balance is masked, so the amount only appears after
        // the tap below.
        assertEquals("***", text(mine, R.id.tvMyBalanceValue));
        mine.findViewById(R.id.ivMyBalanceShow).performClick();
        // The amount arrives asynchronously after the tap, hence the poll before the assert.
        until(() -> "12.50".equals(text(mine, R.id.tvMyBalanceValue)));
        assertEquals("12.50", text(mine, R.id.tvMyBalanceValue));

        mine.findViewById(R.id.tvMembershipRights).performClick();
        // getLatestDialog is the most recently shown dialog, so the type check confirms the rights
        // link opened this one and not another.
        Dialog rights = ShadowDialog.getLatestDialog();
        assertTrue(rights instanceof MemberClubInterestsDialog);
        assertEquals("普通用户：签到领积分、参与节目互动、积分兑换好礼。", ((TextView) rights.findViewById(R.id.tvContent)).getText().toString());
    }

    /** 退出登录 from 设置: back on 我的 the sign strip keeps no streak of the user gone. */
    @Test
    public void afterLogoutTheSignStripShowsNoStreak() throws Exception {
        login();
        View mine = openMine();
        until(() -> "已连登 1 天".equals(text(mine, R.id.tv_sign_tip_text)) && operation(mine, "设置") != null);
        operation(mine, "设置").performClick();
        // The tap only records an intent on MainActivity's shadow; building SettingActivity from
        // that intent is what runs the screen.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(mMain).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.tvQuitLogin).performClick();
        // Confirms the logout in the dialog that 退出登录 shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        RecyclerView strip = mine.findViewById(R.id.rv_sign);
        // MainActivity is not paused here, so the tab must update on its own; the poll waits for
        // the settings screen to finish, the streak text to reset and the first strip icon to lose
        // its selected state.
        until(() -> setting.isFinishing() && "已连登 0 天".equals(text(mine, R.id.tv_sign_tip_text))
                && !strip.getChildAt(0).findViewById(R.id.iv_sign_icon).isSelected());
        assertEquals("已连登 0 天", text(mine, R.id.tv_sign_tip_text));
        assertFalse(strip.getChildAt(0).findViewById(R.id.iv_sign_icon).isSelected());
    }

    /** 退出登录 from 设置 with the balance shown: back on 我的 the balance of the user gone is not shown. */
    @Test
    public void afterLogoutTheBalanceShowsNoAmountOfTheUserGone() throws Exception {
        login();
        View mine = openMine();
        until(() -> operation(mine, "设置") != null);
        mine.findViewById(R.id.ivMyBalanceShow).performClick();
        until(() -> "12.50".equals(text(mine, R.id.tvMyBalanceValue)));
        operation(mine, "设置").performClick();
        // Pausing before settings and resuming after mimics the user coming back, so the check
        // below sees what MainActivity shows on resume.
        mMainController.pause();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(mMain).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.tvQuitLogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        until(setting::isFinishing);
        mMainController.resume();
        // Asserted straight after resume with no polling, so the masked-zero amount has to be set
        // by the time resume returns.
        assertEquals("0.00", text(mine, R.id.tvMyBalanceValue));
    }

    @Test
    public void joiningTheMemberClubAsksWeChatWhichIsNotThere() throws Exception {
        // Without WeChat in the test environment the SDK logs under the WXAPI tag, and the first
        // such log carries the not-installed message.
        login();
        View mine = openMine();
        until(() -> mine.findViewById(R.id.ivJoinMemberClubVipBg).getVisibility() == View.VISIBLE);
        mine.findViewById(R.id.ivJoinMemberClubVipBg).performClick();
        assertTrue(ShadowLog.getLogsForTag("WXAPI").get(0).msg.contains("WeChat is not installed"));
    }

    @Test
    public void pointsMallOpensTheStandInPageAndItsJsCallReachesTheApp() throws Exception {
        login();
        View mine = openMine();
        // The points banner becomes visible only after the logged-in data arrives.
        until(() -> mine.findViewById(R.id.iv_integral_bg).getVisibility() == View.VISIBLE);
        mine.findViewById(R.id.iv_integral_bg).performClick();
        ShadowWebView web = openWeb();
        assertEquals(mHost + "/changjia/webapp/#/integralStore/index", web.getLastLoadedUrl());

        ((CjAndroidInterface) web.getJavascriptInterface("android")).jsCallAndroidReturnWinningId();
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("getWinningId(") && js.contains(CjSpUtils.getString("token")));
    }

    @Test
    public void errandPageStartsTheUploadAndTheLocationReachesTheCommissionHost() throws Exception {
        // The commission host is a name the code gives; like the maintenance host, it resolves to the stand-in.
        HttpUrl standIn = HttpUrl.get(mHost);
        // The host that the commission address from HostConfig points at; only requests to this
        // host are redirected.
        String commission = HttpUrl.get(HostConfig.getChangjiaCommissionHost()).host();
        // Replaces OkGo's client with a copy carrying one interceptor: requests to the commission
        // host are rewritten to plain http on the test server's host and port, all others pass
        // through unchanged.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            Request request = chain.request();
            return chain.proceed(!request.url().host().equals(commission) ? request : request.newBuilder()
                    .url(request.url().newBuilder().scheme("http").host(standIn.host()).port(standIn.port()).build()).build());
        }).build());
        // Both location permissions are granted so the upload service can read a position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // A GPS fix at latitude 23.02, longitude 113.12 stamped with the current time; these two
        // numbers are what the uploaded body must contain.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.02);
        fix.setLongitude(113.12);
        fix.setTime(System.currentTimeMillis());
        ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE));
        // The provider must be enabled for the simulated fix to be reported.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.simulateLocation(fix);
        login();
        View mine = openMine();
        // The errand row is tapped only once the errand URL in SystemConfig has been loaded from
        // the server, which its mHost prefix shows.
        until(() -> SystemConfig.CJ_ERRAND_URL.value.startsWith(mHost) && operation(mine, "畅驾跑腿") != null);
        operation(mine, "畅驾跑腿").performClick();
        ShadowWebView web = openWeb();
        assertEquals(mHost + "/changjia/webapp/#/errand", web.getLastLoadedUrl());

        CjAndroidInterface android = (CjAndroidInterface) web.getJavascriptInterface("android");
        // The JSON the page would pass: an auth value and one order number, E1001; the app reacts
        // by starting UploadLocationService.
        android.jsCallAndroidReceiveOrderList("{\"Authorization\":\"bearer errand\",\"orderList\":[\"E1001\"]}");
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadLocationService.class.getName(), start.getComponent().getClassName());
        // Robolectric only records started services, so the test builds the service from the
        // recorded intent and delivers one start command with flags 0 and start id 1.
        ServiceController<UploadLocationService> service = Robolectric.buildService(UploadLocationService.class, start).create().startCommand(0, 1);
        until(() -> !mServer.getErrandLocations().isEmpty());
        String upload = mServer.getErrandLocations().get(0);
        assertTrue(upload, upload.contains("\"errandOrderNo\":\"E1001\"") && upload.contains("23.02") && upload.contains("113.12"));

        // The page's "undefined" is what stops the service; the stop is read back as the next
        // stopped-service intent.
        android.jsCallAndroidReceiveOrderList("undefined");
        assertEquals(UploadLocationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // the stopped service's five-second round sends no more
        service.destroy();
        // Counts uploads so far, then runs 11 seconds of looper time (more than two rounds) plus a
        // real second for the network threads; the count must not have grown.
        int sent = mServer.getErrandLocations().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, mServer.getErrandLocations().size());
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        login();
        View mine = openMine();
        until(() -> operation(mine, "意见反馈") != null);
        operation(mine, "意见反馈").performClick();
        // Checks that the row opened the feedback screen before building it.
        Intent next = shadowOf(mMain).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
        ((TextView) feedback.findViewById(R.id.etInpputIdeaFeedback)).setText("路况播报能否再早一点");
        ((TextView) feedback.findViewById(R.id.etPhoneOrEmail)).setText("13800000001");
        // Submitting with both fields filled should finish the screen; the poll waits because
        // finishing follows asynchronous work.
        feedback.findViewById(R.id.tv_submit).performClick();
        until(feedback::isFinishing);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackWithoutLoginOpensLogin() throws Exception {
        // Without login() the same row opens LoginActivity instead of the feedback screen.
        View mine = openMine();
        until(() -> operation(mine, "意见反馈") != null);
        operation(mine, "意见反馈").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharingTheAppToWeChatReportsItIsNotInstalled() throws Exception {
        View mine = openMine();
        until(() -> operation(mine, "推荐畅驾") != null);
        operation(mine, "推荐畅驾").performClick();
        // 推荐畅驾 opens the share dialog; its WeChat button then reports, through a toast that
        // CommunityServer captures, that the app is missing.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog);
        share.findViewById(R.id.tv_wx).performClick();
        until(() -> "您未安装该应用".equals(CommunityServer.toast()));
        assertEquals("您未安装该应用", CommunityServer.toast());
        // The first UMShare log shows the share went to the app's H5 share URL.
        String log = ShadowLog.getLogsForTag("UMShare").get(0).msg;
        assertTrue(log, log.contains(RequestUrlConfig.H5_SHARE_APP.getCompletionUrl()));
    }

    /** 切换ip: a debuggable build lists it and it opens the host switch; a release build leaves it out. */
    @Test
    public void theHostSwitchIsListedOnlyInADebuggableBuild() throws Exception {
        // The test build is debuggable, so the 切换ip row is listed and opens ChangeIpDialog.
        View mine = openMine();
        until(() -> operation(mine, "切换ip") != null);
        operation(mine, "切换ip").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChangeIpDialog);

        // Clears FLAG_DEBUGGABLE on the package's stored info, then asks OperationBean.getDatas
        // afresh instead of reading the laid-out rows.
        shadowOf(mMain.getPackageManager()).getInternalMutablePackageInfo(mMain.getPackageName())
                .applicationInfo.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertFalse(OperationBean.getDatas().contains(OperationBean.TYPE_CHANGE_IP));
    }

    /** 我的消息: the system message is read (its news opens), then @我, my comments and the audio and video collections. */
    @Test
    public void messageCentreShowsMessagesCommentsAndCollections() throws Exception {
        // The token is read after login because login() stores it in CjSpUtils.
        login();
        // earlier, u1 collected a program review and a live replay
        String token = CjSpUtils.getString("token");
        // These posts run before the centre opens so the collection pages have entries to show.
        post("/changjia-mobile/program/programCollection", token, "programId", "pr1", "type", "10");
        post("/changjia-mobile/liveRoomRecord/behavior/save", token, "recordId", "rec1", "operateType", "40");
        View mine = openMine();
        mine.findViewById(R.id.tvMineMessage).performClick();
        Intent next = shadowOf(mMain).getNextStartedActivity();
        assertEquals(TabLayoutUserInfoActivity.class.getName(), next.getComponent().getClassName());
        TabLayoutUserInfoActivity centre = Robolectric.buildActivity(TabLayoutUserInfoActivity.class, next).setup().get();
        View root = centre.getWindow().getDecorView();
        // The system message page is the first shown; polling waits for its message text.
        until(() -> texts(root).contains("早高峰出行提示"));

        // The first RecyclerView found depth-first is the system message list, since that page is
        // on screen.
        RecyclerView messages = find(root, RecyclerView.class);
        messages.getChildAt(0).findViewById(R.id.content).performClick();
        // A one-slot array lets the lambda store the intent it polled, as captured locals must be
        // effectively final.
        Intent[] news = new Intent[1];
        until(() -> (news[0] = shadowOf(centre).getNextStartedActivity()) != null);
        assertEquals(NewsDetailActivity.class.getName(), news[0].getComponent().getClassName());

        ViewPager pager = centre.findViewById(R.id.viewPager);
        String[] shown = {"老司机阿明", "感谢报料，已在节目里提醒大家！", "雨天行车要点", "早安畅驾 6月3日直播"};
        for (int i = 0; i < shown.length; i++) {
            // Pages 1 to 4 are switched without animation; each is paired with the text it must
            // show, and texts() skips hidden views, so another page's text cannot match.
            pager.setCurrentItem(1 + i, false);
            String text = shown[i];
            until(() -> texts(root).contains(text));
            assertTrue(texts(root).toString(), texts(root).contains(text));
        }
    }

    /** Logs u1 in; today's sign-in is already on the server (the app has been opened today). */
    private void login() throws Exception {
        // Logs in as u1 through the server's login paths, storing the token the app and tests
        // read.
        LoginForTest.login(mServer, mHost, "13800000001");
        // The sign-info answer is unused; the request is made for its effect on the server.
        LoginForTest.json(new okhttp3.OkHttpClient(), new Request.Builder()
                .url(RequestUrlConfig.GET_USER_SIGN_INFO.getCompletionUrl())
                .header("Yunst-Auth", "bearer " + CjSpUtils.getString("token")));
    }

    /** Starts MainActivity and taps its 我的 tab. */
    private View openMine() throws Exception {
        // setup() takes MainActivity through create, start and resume.
        mMainController = Robolectric.buildActivity(MainActivity.class).setup();
        mMain = mMainController.get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(mMain).getNextStartedActivity() != null) ;
        mMain.findViewById(R.id.tvTabUser).performClick();
        // Looks only at top-level fragments; get() throws if NewMineFragment is not among them.
        View view = ((MainActivity) mMain).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewMineFragment).findFirst().get().requireView();
        until(view::isShown);
        return view;
    }

    /**
     * Params are name, value pairs: ("programId", "pr1", "type", "10") adds two fields; an odd
     * count throws on the missing value.
     */
    private static void post(String path, String token, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        LoginForTest.json(new OkHttpClient(), new Request.Builder().url(TestCjApplication.serverUrl() + path)
                .header("Yunst-Auth", "bearer " + token).post(form.build()));
    }

    /** The texts shown under the view. */
    private static List<String> texts(View view) {
        // Depth first; a view that is not shown is skipped with its whole subtree.
        List<String> out = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Builds the web screen the last tap started and returns its WebView's shadow. */
    private ShadowWebView openWeb() {
        // Asserts the tap opened the web screen before building it.
        Intent next = shadowOf(mMain).getNextStartedActivity();
        assertEquals(CjWebViewActivity.class.getName(), next.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(CjWebViewActivity.class, next).setup().get();
        // The first WebView under the decor view; its shadow exposes the last loaded URL, the
        // evaluated script and the JS interfaces.
        return shadowOf(find(web.getWindow().getDecorView(), WebView.class));
    }

    /**
     * Depth first, the root itself checked before its children; null when no view of the type
     * exists.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of the operation list with the given title, once laid out. */
    private static View operation(View mine, String title) {
        // Only rows currently laid out as children are searched, so a row not yet bound gives
        // null; callers therefore poll with until before tapping.
        RecyclerView list = mine.findViewById(R.id.rv_operation);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(text(row, R.id.tv_title))) return row;
        }
        return null;
    }

    /**
     * If the id is absent, findViewById gives null and getText throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
