/*
 * Each test opens LoginActivity the way the app does: CjLoginManager.toLoginActivity runs on a
 * bare host activity, and the intent it starts is built into the screen. sendSms fills in the
 * phone step as a user would and waits until the SMS step's code input exists. The tests then type
 * a code and check the saved login, the toast, or that the flow did not move on. The server is
 * started for each test and its preferences are cleared in tearDown, so every test begins logged
 * out.
 */
package cn.vallevan.fscj.ui.login;

import static cn.vallevan.fscj.ui.login.AccountTesting.latestToast;
import static cn.vallevan.fscj.ui.login.AccountTesting.tap;
import static cn.vallevan.fscj.ui.login.AccountTesting.typeCode;
import static cn.vallevan.fscj.ui.login.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.manager.CjLoginManager;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Phone, captcha and SMS code on LoginActivity, through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Shared by the tests; the first test expects the server to treat it as a new user.
     */
    private static final String PHONE = "13800000021";
    private StubServer mServer;
    private LoginActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = AccountTesting.startServer();
        // the screen a @NeedLogin tap or 我的 → 登录 opens (one-click login is not available here)
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CjLoginManager.getInstance().toLoginActivity(host);
        // A null intent here would mean toLoginActivity started nothing.
        mActivity = Robolectric.buildActivity(LoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        AccountTesting.stopServer(mServer);
    }

    /** The phone step as a user fills it: phone, the captcha drawn for the screen's key, the agreement, 下一步. */
    private void sendSms(String phone) throws InterruptedException {
        InputPhoneFragment phoneStep = (InputPhoneFragment) mActivity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container);
        // getCaptchaResult is set when the captcha request answers; its key is needed to ask the
        // server for the matching code.
        waitFor(() -> phoneStep.getCaptchaResult != null);
        ((EditText) mActivity.findViewById(R.id.et_phone)).setText(phone);
        // The server reports the code it drew for that key, so the test types what the image
        // shows.
        String captcha = mServer.getCaptchaCode(phoneStep.getCaptchaResult.getKey());
        ((EditText) mActivity.findViewById(R.id.editText_verification_code)).setText(captcha);
        ((CheckBox) mActivity.findViewById(R.id.tv_agreement_text_1)).setChecked(true);
        // tap keeps this click over a second after any earlier one, so the click guard lets it
        // through.
        tap(mActivity.findViewById(R.id.iv_next));
        // vciv_sms exists only once the SMS step is shown, so its appearance means the SMS was
        // sent.
        waitFor(() -> mActivity.findViewById(R.id.vciv_sms) != null);
    }

    @Test
    public void theSmsCodeLogsInSavesTheTokenAndOpensTheProfileForANewUser() throws Exception {
        sendSms(PHONE);
        // No button follows: login starts from entering the code itself.
        typeCode(mActivity.findViewById(R.id.vciv_sms), mServer.getSmsCode(PHONE));
        // Finishing marks a completed login; the assert below fails if the 10 s wait ran out
        // instead.
        waitFor(() -> mActivity.isFinishing());

        assertTrue(mActivity.isFinishing());
        // logIn is not used here, so the saved login comes only from the screen's own requests.
        assertTrue(UserInfoCacheManager.isLogin());
        // QUERY_USER_INFO needs the token: the profile it answered is the one just logged in
        assertEquals(PHONE, UserInfoCacheManager.getPhone());
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        // The new user is sent on to fill in the profile.
        assertEquals(PerfectingInformationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongSmsCodeIsRefusedWithTheServersMessage() throws Exception {
        sendSms(PHONE);
        // Picks a code sure to differ from the real one: 000000, or 111111 if the real code
        // happens to be 000000.
        String wrong = "000000".equals(mServer.getSmsCode(PHONE)) ? "111111" : "000000";
        typeCode(mActivity.findViewById(R.id.vciv_sms), wrong);
        // The refusal arrives with the server's answer, so the toast is polled.
        waitFor(() -> "短信验证码错误".equals(latestToast()));

        assertEquals("短信验证码错误", latestToast());
        assertFalse(UserInfoCacheManager.isLogin());
        // Still logged out and still on the screen after the refusal.
        assertFalse(mActivity.isFinishing());

        // 收不到验证码？联系客服: the help dialog copies the service account
        tap(mActivity.findViewById(R.id.tv_agreement_text_2));
        // The help opens as the latest dialog, and its copy button puts the service account on the
        // clipboard.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvCopyWX));
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("畅驾客服", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", latestToast());
    }

    @Test
    public void thePhoneStepRefusesAnEmptyPhoneAndAWrongCaptcha() throws Exception {
        tap(mActivity.findViewById(R.id.iv_next));
        // With the phone empty, the step refuses before any request is made.
        assertEquals("请输入手机号", latestToast());

        InputPhoneFragment phoneStep = (InputPhoneFragment) mActivity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container);
        // The captcha key must have loaded before the step checks the captcha.
        waitFor(() -> phoneStep.getCaptchaResult != null);
        ((EditText) mActivity.findViewById(R.id.et_phone)).setText(PHONE);
        ((EditText) mActivity.findViewById(R.id.editText_verification_code)).setText("abcd");
        ((CheckBox) mActivity.findViewById(R.id.tv_agreement_text_1)).setChecked(true);
        tap(mActivity.findViewById(R.id.iv_next));
        // "abcd" does not match the code drawn for the key, and the refusal comes back from the
        // server, so it is polled.
        waitFor(() -> "图形验证码错误".equals(latestToast()));

        assertEquals("图形验证码错误", latestToast());
        // No SMS code exists for the number, and the SMS step never appeared.
        assertNull(mServer.getSmsCode(PHONE));
        assertNull(mActivity.findViewById(R.id.vciv_sms));
    }
}
