package cn.vallevan.fscj.ui.userinfo;

import static cn.vallevan.fscj.ui.login.AccountTesting.latestToast;
import static cn.vallevan.fscj.ui.login.AccountTesting.tap;
import static cn.vallevan.fscj.ui.login.AccountTesting.typeCode;
import static cn.vallevan.fscj.ui.login.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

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

/** A8 settings (cache, account removal) and A7 logging out from them. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static final String PHONE = "13800000081";
    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AccountTesting.startServer();
        AccountTesting.logIn(mServer, PHONE);
    }

    @After
    public void tearDown() {
        AccountTesting.stopServer(mServer);
    }

    private static void confirmDialog() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_submit));
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsTheNewSize() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        Files.write(cached.toPath(), new byte[4096]);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = activity.findViewById(R.id.tvCacheSize);
        assertNotEquals("0.00KB", size.getText().toString());

        tap(activity.findViewById(R.id.clClearCache));
        confirmDialog();

        assertFalse(cached.exists());
        assertEquals("清除完成", latestToast());
        assertEquals("0.00KB", size.getText().toString());
    }

    @Test
    public void theAccountIsRemovedWithTheSmsCodeSentToItsPhone() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(activity.findViewById(R.id.tvRemoveAccount));
        waitFor(() -> mServer.getSmsCode(PHONE) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("RemoveAccountConfirmDialog");

        typeCode(dialog.requireView().findViewById(R.id.vcInputSms), mServer.getSmsCode(PHONE));
        waitFor(activity::isFinishing);

        assertEquals("账号注销成功", latestToast());
        assertTrue(activity.isFinishing());
        assertFalse(UserInfoCacheManager.isLogin());
    }

    @Test
    public void loggingOutClearsTheLoginKeepsTheHostAndHidesTheAccountRows() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(activity.findViewById(R.id.tvQuitLogin));
        confirmDialog();

        assertTrue(activity.isFinishing());
        assertFalse(UserInfoCacheManager.isLogin());
        assertEquals(mServer.getBaseUrl(), CjSpUtils.getString("keyHost"));
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.tvQuitLogin).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tvRemoveAccount).getVisibility());
    }
}
