/*
 * Drives the profile-completion screen against a StubServer under Robolectric. Setup starts the
 * server, logs in with a phone number through AccountTesting, refreshes the home config and waits
 * until it reports canChangePhoto. The test first checks that submitting without an avatar is
 * refused. It then grants storage permissions, answers the picker with a small PNG, enters the
 * nickname and sex, waits for the upload's URL to land in the activity's private field (read by
 * reflection), submits, and checks that the cached profile holds all three values.
 */
package cn.vallevan.fscj.ui.login;

import static cn.vallevan.fscj.ui.login.AccountTesting.latestToast;
import static cn.vallevan.fscj.ui.login.AccountTesting.tap;
import static cn.vallevan.fscj.ui.login.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import cn.bravalin.module_config.UserSex;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** A new user completes the profile: avatar picked and uploaded, nickname, sex (SYSTEM_CONFIG allows both). */
@RunWith(RobolectricTestRunner.class)
public class PerfectingInformationActivityTest {

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AccountTesting.startServer();
        AccountTesting.logIn(mServer, "13800000041");
        HomeConfigManager.getInstance().updateHomeConfig(this);
        // The screen is built only after the fetched config reports canChangePhoto, so the test
        // never starts before that answer is in.
        waitFor(() -> HomeConfigManager.getInstance().canChangePhoto());
    }

    @After
    public void tearDown() {
        AccountTesting.stopServer(mServer);
    }

    @Test
    public void theNewUsersAvatarNicknameAndSexAreSavedAndTheScreenCloses() throws Exception {
        PerfectingInformationActivity activity = Robolectric.buildActivity(PerfectingInformationActivity.class).setup().get();
        // With no avatar chosen yet, the first tap on next is refused with a toast rather than a
        // request.
        tap(activity.findViewById(R.id.iv_next));
        assertEquals("请选择头像", latestToast());

        // the avatar: storage allowed, the system picker answers with a picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(activity.findViewById(R.id.iv_head));
        // The head tap must have started an activity for result; its intent is needed again to
        // route the answer back.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File picture = new File(activity.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8x8 bitmap written as PNG gives the picker a real image file; PNG is lossless, so
            // the quality argument of 100 has no effect.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK to the activity's result handling, matched by the picker's intent,
        // with the file's Uri as data.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ((EditText) activity.findViewById(R.id.ed_name)).setText("畅驾新人");
        tap(activity.findViewById(R.id.iv_female));
        // a user taps 完成 once the uploaded avatar shows (the screen then holds its URL)
        waitFor(() -> avatarUrl(activity) != null);
        tap(activity.findViewById(R.id.iv_next));
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("畅驾新人", UserInfoCacheManager.getNickname());
        assertEquals(UserSex.WOMAN, UserInfoCacheManager.getSex());
        // The stored avatar must be a URL served by the stub server under its files path, not the
        // local file.
        assertTrue(UserInfoCacheManager.getUserAvatar().startsWith(mServer.getBaseUrl() + "/files/"));
    }

    private static String avatarUrl(PerfectingInformationActivity activity) {
        try {
            // The field is private, so it is opened by reflection; a missing field or access
            // failure becomes an AssertionError so the test fails plainly.
            Field field = PerfectingInformationActivity.class.getDeclaredField("mUserHeadUrl");
            field.setAccessible(true);
            return (String) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
