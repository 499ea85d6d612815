/*
 * Each test starts the server through AccountTesting, which also clears saved preferences and
 * points the app at the server. It then loads the home config and waits for it before building
 * AmendUserInfoActivity. logIn saves the token and profile the way the app does, so the screen
 * reads the same cache that the assertions check through UserInfoCacheManager. tearDown stops the
 * server and clears the preferences so no login carries into the next test.
 */
package cn.vallevan.fscj.ui.login;

import static cn.vallevan.fscj.ui.login.AccountTesting.latestToast;
import static cn.vallevan.fscj.ui.login.AccountTesting.tap;
import static cn.vallevan.fscj.ui.login.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.manager.HomeConfigManager;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Head frame and nickname from the profile screen; SYSTEM_CONFIG's avatar and nickname switches; the @NeedLogin gate. */
@RunWith(RobolectricTestRunner.class)
public class AmendUserInfoActivityTest {

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AccountTesting.startServer();
        HomeConfigManager.getInstance().updateHomeConfig(this);
        // Waits until the loaded config allows nickname changes, so no test reads the switches
        // before the request answers.
        waitFor(() -> HomeConfigManager.getInstance().canChangeNickName());
    }

    @After
    public void tearDown() {
        AccountTesting.stopServer(mServer);
    }

    @Test
    public void aChosenHeadFrameAndANewNicknameAreSaved() throws Exception {
        AccountTesting.logIn(mServer, "13800000009"); // a new user: no frame yet
        AmendUserInfoActivity activity = Robolectric.buildActivity(AmendUserInfoActivity.class).setup().get();
        RecyclerView frames = activity.findViewById(R.id.rv_head_frame);
        // Two frames must be listed, and the second must have a view holder, before it can be
        // tapped.
        waitFor(() -> frames.getAdapter().getItemCount() == 2 && frames.findViewHolderForAdapterPosition(1) != null);

        // tap keeps taps over a second apart, so the click guard does not drop this one.
        tap(frames.findViewHolderForAdapterPosition(1).itemView);
        // The URL is saved only after the server answers; the assert repeats the check because
        // waitFor returns silently on timeout.
        waitFor(() -> UserInfoCacheManager.getHeadFrameUrl().endsWith("seed-frame-2.png"));
        assertTrue(UserInfoCacheManager.getHeadFrameUrl().endsWith("seed-frame-2.png"));

        tap(activity.findViewById(R.id.cl_nick_name));
        // Null here would mean the nickname tap started nothing, and buildActivity would then
        // fail.
        Intent next = shadowOf(activity).getNextStartedActivity();
        AmendNickNameActivity nickName = Robolectric.buildActivity(AmendNickNameActivity.class, next).setup().get();
        ((EditText) nickName.findViewById(R.id.et_input_user_name)).setText("路上的风");
        tap(nickName.findViewById(R.id.tv_save));
        // The screen finishes after the save succeeds, so the wait must come before the cache is
        // read.
        waitFor(nickName::isFinishing);

        assertEquals("路上的风", UserInfoCacheManager.getNickname());
    }

    @Test
    public void avatarAndNicknameStayWhenTheServerForbidsChangingThem() throws Exception {
        AccountTesting.logIn(mServer, "13800000001");
        // Replaces the systemConfig answer with both switches off, then reloads and waits until
        // the nickname switch reads false.
        mServer.put("systemConfig", "{\"CAN_CHANGE_PHOTO\":\"0\",\"CAN_CHANGE_NICKNAME\":\"0\"}");
        HomeConfigManager.getInstance().updateHomeConfig(this);
        waitFor(() -> !HomeConfigManager.getInstance().canChangeNickName());
        AmendUserInfoActivity activity = Robolectric.buildActivity(AmendUserInfoActivity.class).setup().get();

        tap(activity.findViewById(R.id.iv_head));
        // latestToast reads the text from the toast's own view when it has one, which is where
        // CjToast puts it.
        assertEquals("暂不支持修改头像", latestToast());
        tap(activity.findViewById(R.id.cl_nick_name));
        assertEquals("暂不支持修改昵称", latestToast());
        // Null means neither refused tap opened another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aLoggedOutTapOnAGatedControlOpensTheLoginScreen() {
        // No login here, and startServer cleared the preferences, so the screen starts logged out.
        AmendUserInfoActivity activity = Robolectric.buildActivity(AmendUserInfoActivity.class).setup().get();
        tap(activity.findViewById(R.id.iv_male));

        // With no login, the gated tap must open LoginActivity instead of acting.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
