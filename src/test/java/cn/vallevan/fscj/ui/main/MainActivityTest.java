package cn.vallevan.fscj.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.Into;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.vallevan.fscj.activities.aggregate.ActivitiesFloatDialog;
import cn.vallevan.fscj.activities.aggregate.ActivitiesListDialog;
import cn.vallevan.fscj.base.manager.HomeConfigManager;
import cn.vallevan.fscj.data_model.activities.ActivitiesListResult;
import cn.vallevan.fscj.ui.information.posts.ActivitiesTopicPostsActivity;
import cn.vallevan.fscj.ui.login.AccountTesting;
import cn.vallevan.fscj.ui.main.home.HomeFragment6;
import cn.vallevan.fscj.ui.main.home.NewMineFragment;
import cn.vallevan.fscj.ui.main.home.ProgramInteractionActivity;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.application.TestCjApplication;
import cn.vallevan.fscj.base.manager.MaintainHelper;
import cn.vallevan.fscj.server.StubServer;
import cn.vallevan.fscj.widget.dialog.MainPlusDialog;
import cn.vallevan.fscj.widget.dialog.VersionUpdateDialog;
import cn.vallevan.fscj.widget.dialog.manager.DialogManager;

import com.google.gson.Gson;
import com.lzf.easyfloat.EasyFloat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * MainActivity: its four tabs, the back-twice exit, gray mode, and what it asks the server when it opens: the campaign
 * pop-up, the maintenance switch and the version update.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final StubServer mServer = TestCjApplication.server();
    private final Application mApp = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Host.close();
        mServer.put("maintenance", "{\"state\":\"0\"}");
        mServer.put("version", "{}");
        MaintainHelper.updateMaintainStatus(null);
    }

    /** State "2": the maintenance page opens; Back does not close it, its button opens the link the server gives. */
    @Test
    public void maintenanceState2OpensTheMaintenancePage() throws Exception {
        mServer.put("maintenance", "{\"state\":\"2\",\"content\":\"系统维护中\",\"intentUrl\":\"https://app.example/fsplus\","
                + "\"imgUrl\":\"{host}/files/seed-banner-splash.png\"}");
        Host.start(new Intent(mApp, MainActivity.class));
        Activity page = Host.awaitNext();

        assertTrue(page instanceof MaintainActivity);
        page.onBackPressed();
        assertFalse(page.isFinishing());
        page.findViewById(R.id.btnDownload).performClick();
        Intent open = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://app.example/fsplus", open.getDataString());
    }

    /** State "1": "+" and the 节目互动 tab show the maintenance notice instead of the post panel and the program screen. */
    @Test
    public void maintenanceState1BlocksThePlusButtonAndTheProgramTab() throws Exception {
        mServer.put("maintenance", "{\"state\":\"1\",\"content\":\"节目互动维护中\",\"intentUrl\":\"https://app.example/fsplus\"}");
        MainActivity main = (MainActivity) Host.start(new Intent(mApp, MainActivity.class));
        assertTrue(Host.await(MaintainHelper::isMaintaining));
        while (shadowOf(mApp).getNextStartedActivity() != null) ;

        main.findViewById(R.id.ivHomeRelease).performClick();
        Host.idle();
        assertTrue(Host.texts(main).contains("节目互动维护中"));
        assertFalse(Host.dialog() instanceof MainPlusDialog);
        Host.dialog().dismiss();
        main.findViewById(R.id.tvTabJmhd).performClick();
        Host.idle();
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    /**
     * A newer build published on the server comes up as the update dialog (XUpdate with the app's parser and prompter,
     * against the manifest's version 4.1.8), with the served size in KB; the installed version brings none.
     */
    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
        mServer.put("version", "{\"versionNum\":\"V4.1.9\",\"content\":\"修复已知问题[[]]优化播放体验\",\"size\":3072,"
                + "\"forceUpdateFlag\":false,\"downloadLinkAndroid\":\"{host}/files/app.apk\",\"sourceCode\":\"\"}");
        MainActivity main = (MainActivity) Host.start(new Intent(mApp, MainActivity.class));

        assertTrue(Host.await(() -> Host.dialog() instanceof VersionUpdateDialog));
        List<String> texts = Host.texts(main);
        assertTrue(texts.toString(), texts.contains("V4.1.9"));
        assertTrue(texts.toString(), texts.contains("修复已知问题\n优化播放体验"));
        assertTrue(texts.toString(), texts.contains("大小：3.0M"));
        Host.dialog().dismiss(); // closed, it lets a later check show one again
    }

    @Test
    public void theInstalledVersionOnTheServerShowsNoDialog() throws Exception {
        mServer.put("version", "{\"versionNum\":\"V4.1.8\",\"content\":\"修复已知问题\",\"size\":3072,"
                + "\"forceUpdateFlag\":false,\"downloadLinkAndroid\":\"{host}/files/app.apk\",\"sourceCode\":\"\"}");
        String path = "/changjia-mobile/advertisement/getNewVersion";
        int asked = mServer.hits(path);
        Host.start(new Intent(mApp, MainActivity.class));

        assertTrue(Host.await(() -> mServer.hits(path) > asked));
        Host.pass(500);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof VersionUpdateDialog));
    }

    /** 畅驾商城 opens the mall page, 节目互动 the program screen, 我的 swaps the home tab for the mine tab, 首页 back. */
    @Test
    public void theFourTabs() throws Exception {
        MainActivity main = (MainActivity) Host.start(new Intent(mApp, MainActivity.class));
        while (shadowOf(mApp).getNextStartedActivity() != null) ;

        main.findViewById(R.id.tvTabCjsc).performClick();
        Intent mall = shadowOf(mApp).getNextStartedActivity();
        assertEquals(CjWebViewActivity.class.getName(), mall.getComponent().getClassName());
        Host.idle();
        main.findViewById(R.id.tvTabJmhd).performClick();
        assertEquals(ProgramInteractionActivity.class.getName(),
                shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
        Host.idle();
        main.findViewById(R.id.tvTabUser).performClick();
        Host.idle();
        assertTrue(shown(main, NewMineFragment.class) && !shown(main, HomeFragment6.class));
        // HomeIconState: away from home the 首页 text tab shows; on home the refresh icon takes its place
        assertEquals(View.GONE, main.findViewById(R.id.ivTabHomeState).getVisibility());
        main.findViewById(R.id.clTabHome).performClick();
        Host.idle();
        assertTrue(shown(main, HomeFragment6.class) && !shown(main, NewMineFragment.class));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivTabHomeState).getVisibility());
    }

    /** The first Back only warns; a second within 2 s sends the app to the background (the screen stays). */
    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        MainActivity main = (MainActivity) Host.start(new Intent(mApp, MainActivity.class));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", AccountTesting.latestToast());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    /** With the server's APP_GRAY_MODEL "1", the bottom bar's marks draw in grey. */
    @Test
    public void grayModeFromTheServersConfig() throws Exception {
        Into<BaseResult<Object>> config = new Into<BaseResult<Object>>() {
        };
        CjHttpRequest.getInstance().get(this, new BaseRequest(RequestUrlConfig.SYSTEM_CONFIG), config);
        String seed = new Gson().toJson(((BaseResult<?>) config.await()).getData());
        mServer.put("systemConfig", seed.replace("\"APP_GRAY_MODEL\":\"0\"", "\"APP_GRAY_MODEL\":\"1\""));
        try {
            HomeConfigManager.getInstance().updateHomeConfig(this);
            assertTrue(Host.await(HomeConfigManager.getInstance()::isOpenGrayMode));
            MainActivity main = (MainActivity) Host.start(new Intent(mApp, MainActivity.class));
            View dot = main.findViewById(R.id.viewUserDot);
            assertEquals(View.LAYER_TYPE_HARDWARE, dot.getLayerType());
        } finally {
            mServer.put("systemConfig", seed);
            HomeConfigManager.getInstance().updateHomeConfig(this);
            Host.await(() -> !HomeConfigManager.getInstance().isOpenGrayMode());
        }
    }

    /**
     * The server's campaign (GET_ACTIVITIES_CONFIG_PLUS) pops up over the home tab; a tap opens its topic's posts, and
     * closing it leaves the floating entry.
     */
    @Test
    public void theServersCampaignPopsUpAndOpensItsPosts() throws Exception {
        MainActivity main = (MainActivity) Host.start(new Intent(mApp, MainActivity.class));
        assertTrue(Host.await(() -> Host.dialog() instanceof ActivitiesListDialog));
        assertTrue(Host.texts(main).contains("畅驾924 晒单有礼"));
        while (shadowOf(mApp).getNextStartedActivity() != null) ;

        RecyclerView pages = Host.find(Host.dialog().getWindow().getDecorView(), RecyclerView.class);
        pages.getChildAt(0).performClick();
        Intent posts = shadowOf(mApp).getNextStartedActivity();
        assertEquals(ActivitiesTopicPostsActivity.class.getName(), posts.getComponent().getClassName());
        // closed, it leaves the floating entry the server asks for (showButton)
        Host.findShown(Host.dialog().getWindow().getDecorView(), R.id.iv_close).performClick();
        Host.idle();
        assertTrue(EasyFloat.isShow(main, ActivitiesFloatDialog.ACTIVITIES_TAG));
    }

    /** A campaign the server gives only its floating entry (showButton, not showWindow) pops nothing up: the entry shows. */
    @Test
    public void aCampaignWithOnlyItsFloatingEntryPopsNothingUp() throws Exception {
        Into<BaseResult<Object>> config = new Into<BaseResult<Object>>() {
        };
        CjHttpRequest.getInstance().get(this, new BaseRequest(RequestUrlConfig.GET_ACTIVITIES_CONFIG_PLUS), config);
        String seed = new Gson().toJson(((BaseResult<?>) config.await()).getData());
        mServer.put("activitiesConfig", seed.replace("\"showWindow\":true", "\"showWindow\":false"));
        try {
            MainActivity main = (MainActivity) Host.start(new Intent(mApp, MainActivity.class));
            // the campaign pop-up as MainActivity makes it, shown once its answer is in
            ActivitiesListDialog campaign = new ActivitiesListDialog(main);
            Into<BaseResult<ActivitiesListResult>> answer = new Into<BaseResult<ActivitiesListResult>>() {
            };
            campaign.requestActivities(answer);
            answer.await();
            campaign.show();
            Host.idle();
            assertFalse(campaign.isShowing());
            assertTrue(EasyFloat.isShow(main, ActivitiesFloatDialog.ACTIVITIES_TAG));
        } finally {
            mServer.put("activitiesConfig", seed);
            DialogManager.getInstance().clear();
        }
    }

    private static boolean shown(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return !fragment.isHidden();
        }
        return false;
    }
}
