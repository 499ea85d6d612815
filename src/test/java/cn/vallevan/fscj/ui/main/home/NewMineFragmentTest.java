package cn.vallevan.fscj.ui.main.home;

import static cn.vallevan.fscj.LoginForTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.LoginForTest;
import cn.vallevan.fscj.MineHostActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.StandInApplication;
import cn.vallevan.fscj.data_model.home.SystemConfig;
import cn.vallevan.fscj.server.StubServer;
import cn.vallevan.fscj.service.UploadLocationService;
import cn.vallevan.fscj.ui.login.LoginActivity;
import cn.vallevan.fscj.ui.userinfo.FeedBackActivity;
import cn.vallevan.fscj.ui.userinfo.TabLayoutUserInfoActivity;
import cn.vallevan.fscj.ui.webview.CjAndroidInterface;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;
import cn.vallevan.fscj.widget.dialog.MemberClubInterestsDialog;
import cn.vallevan.fscj.widget.dialog.ShareDialog;

import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetAddress;
import java.util.Collections;

import okhttp3.Request;

/** The 我的 tab (NewMineFragment) and the jobs it opens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class NewMineFragmentTest {

    private Activity mMain;
    private StubServer mErrandServer;

    @After
    public void tearDown() {
        StandInApplication.server().stop();
        if (mErrandServer != null) mErrandServer.stop();
    }

    @Test
    public void loggedInUserSeesSignDaysPointsMembershipAndRights() throws Exception {
        login();
        View mine = openMine();
        until(() -> "已连登 1 天".equals(text(mine, R.id.tv_sign_tip_text)) && "125".equals(text(mine, R.id.tv_gold_number))
                && mine.findViewById(R.id.ivJoinMemberClubVipBg).getVisibility() == View.VISIBLE);
        assertEquals("已连登 1 天", text(mine, R.id.tv_sign_tip_text));
        assertEquals("125", text(mine, R.id.tv_gold_number));
        assertEquals("普通会员", text(mine, R.id.tvMemberClubLevel));

        mine.findViewById(R.id.tvMembershipRights).performClick();
        Dialog rights = ShadowDialog.getLatestDialog();
        assertTrue(rights instanceof MemberClubInterestsDialog);
        assertEquals("普通用户：签到领积分、参与节目互动、积分兑换好礼。", ((TextView) rights.findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void joiningTheMemberClubAsksWeChatWhichIsNotThere() throws Exception {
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
        until(() -> mine.findViewById(R.id.iv_integral_bg).getVisibility() == View.VISIBLE);
        mine.findViewById(R.id.iv_integral_bg).performClick();
        ShadowWebView web = openWeb();
        assertEquals(StandInApplication.host() + "/changjia/webapp/#/integralStore/index", web.getLastLoadedUrl());

        ((CjAndroidInterface) web.getJavascriptInterface("android")).jsCallAndroidReturnWinningId();
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("getWinningId(") && js.contains(CjSpUtils.getString("token")));
    }

    @Test
    public void errandPageStartsTheUploadAndTheLocationReachesTheCommissionHost() throws Exception {
        // The commission host is a name; it resolves to the stand-in on 127.0.0.1, which listens on port 80 for it.
        mErrandServer = new StubServer();
        mErrandServer.start(80);
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder()
                .dns(host -> Collections.singletonList(InetAddress.getByName("agent-test.example".equals(host) ? "127.0.0.1" : host)))
                .build());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.02);
        fix.setLongitude(113.12);
        fix.setTime(System.currentTimeMillis());
        ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.simulateLocation(fix);
        login();
        View mine = openMine();
        until(() -> SystemConfig.CJ_ERRAND_URL.value.startsWith(StandInApplication.host()) && operation(mine, "畅驾跑腿") != null);
        operation(mine, "畅驾跑腿").performClick();
        ShadowWebView web = openWeb();
        assertEquals(StandInApplication.host() + "/changjia/webapp/#/errand", web.getLastLoadedUrl());

        CjAndroidInterface android = (CjAndroidInterface) web.getJavascriptInterface("android");
        android.jsCallAndroidReceiveOrderList("{\"Authorization\":\"bearer errand\",\"orderList\":[\"E1001\"]}");
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadLocationService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(UploadLocationService.class, start).create().startCommand(0, 1);
        until(() -> !mErrandServer.getErrandLocations().isEmpty());
        String upload = mErrandServer.getErrandLocations().get(0);
        assertTrue(upload, upload.contains("\"errandOrderNo\":\"E1001\"") && upload.contains("23.02") && upload.contains("113.12"));

        android.jsCallAndroidReceiveOrderList("undefined");
        assertEquals(UploadLocationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        login();
        View mine = openMine();
        until(() -> operation(mine, "意见反馈") != null);
        operation(mine, "意见反馈").performClick();
        Intent next = shadowOf(mMain).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
        ((TextView) feedback.findViewById(R.id.etInpputIdeaFeedback)).setText("路况播报能否再早一点");
        ((TextView) feedback.findViewById(R.id.etPhoneOrEmail)).setText("13800000001");
        feedback.findViewById(R.id.tv_submit).performClick();
        until(feedback::isFinishing);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackWithoutLoginOpensLogin() throws Exception {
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
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog);
        share.findViewById(R.id.tv_wx).performClick();
        until(() -> !ShadowLog.getLogsForTag("UMShare").isEmpty());
        String log = ShadowLog.getLogsForTag("UMShare").get(0).msg;
        assertTrue(log, log.contains(RequestUrlConfig.H5_SHARE_APP.getCompletionUrl()) && log.contains("WEIXIN is not installed"));
    }

    @Test
    public void messageEntryOpensTheMessageCentre() throws Exception {
        login();
        View mine = openMine();
        mine.findViewById(R.id.tvMineMessage).performClick();
        Intent next = shadowOf(mMain).getNextStartedActivity();
        assertEquals(TabLayoutUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PageType.PAGE_TYPE_MESSAGE, next.getSerializableExtra("keyPageType"));
    }

    /** Logs u1 in; today's sign-in is already on the server (the app has been opened today). */
    private void login() throws Exception {
        StubServer server = StandInApplication.server();
        LoginForTest.login(server, StandInApplication.host(), "13800000001");
        LoginForTest.json(new okhttp3.OkHttpClient(), new Request.Builder()
                .url(RequestUrlConfig.GET_USER_SIGN_INFO.getCompletionUrl())
                .header("Yunst-Auth", "bearer " + CjSpUtils.getString("token")));
    }

    /**
     * Shows the 我的 tab. (MainActivity, its real host, cannot start under test yet: its home tab's
     * posts_normal_item fails to inflate LikePanelLayout.)
     */
    private View openMine() throws Exception {
        MineHostActivity host = Robolectric.buildActivity(MineHostActivity.class).setup().get();
        mMain = host;
        View view = host.mMine.requireView();
        until(view::isShown);
        return view;
    }

    /** Builds the web screen the last tap started and returns its WebView's shadow. */
    private ShadowWebView openWeb() {
        Intent next = shadowOf(mMain).getNextStartedActivity();
        assertEquals(CjWebViewActivity.class.getName(), next.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(CjWebViewActivity.class, next).setup().get();
        return shadowOf(find(web.getWindow().getDecorView(), WebView.class));
    }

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
        RecyclerView list = mine.findViewById(R.id.rv_operation);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(text(row, R.id.tv_title))) return row;
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
