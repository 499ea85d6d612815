package cn.vallevan.fscj.ui.information;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.Into;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.base.manager.CjUserInfoManager;
import cn.vallevan.fscj.data_model.login.request.GetCaptChaRequest;
import cn.vallevan.fscj.data_model.login.request.SendSmsAndLoginRequest;
import cn.vallevan.fscj.data_model.login.result.LoginResult;
import cn.vallevan.fscj.data_model.login.result.SendSmsResult;
import cn.vallevan.fscj.data_model.login.result.UserInfoResult;
import cn.vallevan.fscj.server.StubServer;

import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A server stand-in of its own for each community test (the seed data fresh), pointed at after the app (TestCjApplication)
 * started against the shared one, and logged into the way the app does it.
 */
public final class CommunityServer {

    public final StubServer server = new StubServer();

    public CommunityServer start() throws Exception {
        String host = server.start();
        Utils.init(RuntimeEnvironment.getApplication());
        CjSpUtils.init();
        CjSpUtils.clear(); // SPUtils keeps its instance across tests: drop an earlier test's login
        CjSpUtils.put("keyHost", host);
        return this;
    }

    /** Lets the screens' requests in flight finish within the test, then stops the server. */
    public void stop() throws InterruptedException {
        settle();
        OkGo.getInstance().cancelAll();
        server.stop();
    }

    /** SMS login (captcha, code from the server's log, token), then the profile, saved as CjUserInfoManager saves them. */
    public void login(String phone) throws Exception {
        Into<SendSmsResult> captcha = new Into<SendSmsResult>() {
        };
        CjHttpRequest.getInstance().get(this, new GetCaptChaRequest(RequestUrlConfig.GET_CAPTCHA), captcha);
        String captchaKey = ((SendSmsResult) captcha.await()).getKey();

        SendSmsAndLoginRequest request = new SendSmsAndLoginRequest(RequestUrlConfig.SEND_SMS_WITH_CODE);
        request.setPhone(phone, captchaKey, server.getCaptchaCode(captchaKey));
        Into<BaseResult<SendSmsResult>> sms = new Into<BaseResult<SendSmsResult>>() {
        };
        CjHttpRequest.getInstance().get(this, request, sms);
        request.setKey(((BaseResult<SendSmsResult>) sms.await()).getData().getKey());
        request.setCode(server.getSmsCode(phone));
        request.setRequestUrlConfig(RequestUrlConfig.CODE_LOGIN);
        Into<LoginResult> login = new Into<LoginResult>() {
        };
        CjHttpRequest.getInstance().addHeadPost(this, request, login);
        CjUserInfoManager.getInstance().saveLoginResultToSp((LoginResult) login.await());

        Into<BaseResult<UserInfoResult>> info = new Into<BaseResult<UserInfoResult>>() {
        };
        CjHttpRequest.getInstance().get(this, new BaseRequest(RequestUrlConfig.QUERY_USER_INFO), info);
        CjUserInfoManager.getInstance().saveUserInfoToSp(((BaseResult<UserInfoResult>) info.await()).getData());
    }

    /** Runs the main looper (the app's callbacks and delayed posts) until the condition holds or 10 s passed. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** A user's tap: a pause first (the app drops a second tap on a view within a second), then the click and its posts. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(1050); // ClickUtil reads the wall clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast (CjToast shows it in its own view), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        View view = toast.getView();
        TextView text = view == null ? null : view.findViewById(android.R.id.message);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Lets requests in flight come back (about half a second), for checks that nothing happened. */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
