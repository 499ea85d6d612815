/*
 * Exercises the settings screen against a stub server with the account for PHONE logged in and a
 * fresh SettingActivity built before each test. The tests tap rows and confirm prompts through
 * confirmDialog. They poll with waitFor until the server's replies arrive, then check toasts,
 * stored values and started intents. Both logout and account removal end with the screen finishing
 * and the login gone.
 */
package cn.vallevan.fscj.ui.personal.activity.setting;

import static cn.vallevan.fscj.ui.login.AccountTesting.latestToast;
import static cn.vallevan.fscj.ui.login.AccountTesting.tap;
import static cn.vallevan.fscj.ui.login.AccountTesting.typeCode;
import static cn.vallevan.fscj.ui.login.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.server.StubServer;
import cn.vallevan.fscj.ui.login.AccountTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The settings (我的 → 设置): cache, version, user notice, account removal; logging out from them. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The removal test reads the SMS code the server holds for this number.
     */
    private static final String PHONE = "13800000081";
    private StubServer mServer;
    private SettingActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = AccountTesting.startServer();
        AccountTesting.logIn(mServer, PHONE);
        // Rebuilt per test, so one test's logout or removal leaves no screen state for the next.
        mActivity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AccountTesting.stopServer(mServer);
    }

    /**
     * Taps confirm on the newest dialog; the clear-cache and logout prompts both carry the
     * tv_confirm view.
     */
    private static void confirmDialog() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    }

    @Test
    public void theCacheIsClearedTheVersionShownAndCheckedAndTheNoticeOpened() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        Files.write(cached.toPath(), new byte[4096]);
        // The screen is rebuilt after the 4096-byte file is written, so its size label includes
        // that file.
        mActivity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = mActivity.findViewById(R.id.tvClearCache);
        // 0.00KB is the empty-cache label, as the post-clear assert shows.
        assertNotEquals("0.00KB", size.getText().toString());

        tap(mActivity.findViewById(R.id.rvClearCache));
        confirmDialog();
        assertFalse(cached.exists());
        assertEquals("清除完成", latestToast());
        assertEquals("0.00KB", size.getText().toString());

        assertEquals("4.1.8", ((TextView) mActivity.findViewById(R.id.tvVersion)).getText().toString());
        assertEquals("版本号:4.1.8", ((TextView) mActivity.findViewById(R.id.tvVersionNumber)).getText().toString());
        tap(mActivity.findViewById(R.id.rvUpdateVersion));
        // The update check answers later, so the toast is polled for.
        waitFor(() -> "您已是最新版本".equals(latestToast()));
        assertEquals("您已是最新版本", latestToast());

        // 用户须知: the statement's page the server names
        tap(mActivity.findViewById(R.id.rvUserNotify));
        // The web screen starts only after the server names the notice page, whose address is
        // passed in the url extra.
        waitFor(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        assertEquals(mServer.getBaseUrl() + "/changjia/webapp/#/statement?content=APP_USER_KNOW",
                shadowOf(mActivity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void loggingOutEndsTheTokenAtTheServerAndKeepsTheHost() throws Exception {
        // Kept so it can be put back after logout, to show that the server ended it.
        String token = UserInfoCacheManager.getToken();
        tap(mActivity.findViewById(R.id.tvQuitLogin));
        confirmDialog();
        waitFor(mActivity::isFinishing);

        assertTrue(mActivity.isFinishing());
        assertFalse(UserInfoCacheManager.isLogin());
        // Logout clears the login, but the stored host remains the server's base URL.
        assertEquals(mServer.getBaseUrl(), CjSpUtils.getString("keyHost"));
        // A new settings screen without a login hides the logout button as INVISIBLE.
        assertEquals(View.INVISIBLE, Robolectric.buildActivity(SettingActivity.class).setup().get()
                .findViewById(R.id.tvQuitLogin).getVisibility());
        // the ended token no longer logs out
        CjSpUtils.put("token", token);
        // With only the old token restored, the server refuses the logout, so the screen shows the
        // login prompt and stays open.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(again.findViewById(R.id.tvQuitLogin));
        confirmDialog();
        waitFor(() -> "请先登录".equals(latestToast()));
        assertEquals("请先登录", latestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void theAccountIsRemovedWithTheSmsCodeSentToItsPhone() throws Exception {
        // The removal tap asks the server to send a code to PHONE; the test waits for it, then
        // finds the dialog by its tag.
        tap(mActivity.findViewById(R.id.tvRemoveAccount));
        waitFor(() -> mServer.getSmsCode(PHONE) != null);
        DialogFragment dialog = (DialogFragment) mActivity.getSupportFragmentManager()
                .findFragmentByTag("RemoveAccountConfirmDialog");

        // Typing the full code submits the removal with no further tap, as the wait on finishing
        // shows.
        typeCode(dialog.requireView().findViewById(R.id.vcInputSms), mServer.getSmsCode(PHONE));
        waitFor(mActivity::isFinishing);

        assertEquals("账号注销成功", latestToast());
        assertTrue(mActivity.isFinishing());
        assertFalse(UserInfoCacheManager.isLogin());
    }
}
