package cn.vallevan.fscj.ui.login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Helpers of the account tests: the server stand-in, a login saved as the app saves it, waiting, typing, toasts. */
public final class AccountTesting {

    private AccountTesting() {
    }

    /** Starts the server stand-in and points the app at it. */
    public static StubServer startServer() throws Exception {
        StubServer server = new StubServer();
        String host = server.start();
        Utils.init(RuntimeEnvironment.getApplication());
        CjSpUtils.init();
        CjSpUtils.clear();
        CjSpUtils.put("keyHost", host);
        return server;
    }

    /**
     * Stops the server and logs out: the preferences object outlives a test (SPUtils keeps it), and the next
     * application start must not find this test's login.
     */
    public static void stopServer(StubServer server) {
        server.stop();
        CjSpUtils.clear();
    }

    /** Captcha, SMS code and CODE_LOGIN through the app's requests; token and profile saved as CjLoginManager saves them. */
    @SuppressWarnings("unchecked")
    public static UserInfoResult logIn(StubServer server, String phone) throws Exception {
        Into<SendSmsResult> captcha = new Into<SendSmsResult>() {
        };
        CjHttpRequest.getInstance().get(phone, new GetCaptChaRequest(RequestUrlConfig.GET_CAPTCHA), captcha);
        String key = ((SendSmsResult) captcha.await()).getKey();
        SendSmsAndLoginRequest request = new SendSmsAndLoginRequest(RequestUrlConfig.SEND_SMS_WITH_CODE);
        request.setPhone(phone, key, server.getCaptchaCode(key));
        Into<BaseResult<SendSmsResult>> sms = new Into<BaseResult<SendSmsResult>>() {
        };
        CjHttpRequest.getInstance().get(phone, request, sms);
        request.setKey(((BaseResult<SendSmsResult>) sms.await()).getData().getKey());
        request.setCode(server.getSmsCode(phone));
        request.setRequestUrlConfig(RequestUrlConfig.CODE_LOGIN);
        Into<LoginResult> login = new Into<LoginResult>() {
        };
        CjHttpRequest.getInstance().addHeadPost(phone, request, login);
        CjUserInfoManager.getInstance().saveLoginResultToSp((LoginResult) login.await());
        Into<BaseResult<UserInfoResult>> info = new Into<BaseResult<UserInfoResult>>() {
        };
        CjHttpRequest.getInstance().get(phone, new BaseRequest(RequestUrlConfig.QUERY_USER_INFO), info);
        UserInfoResult user = ((BaseResult<UserInfoResult>) info.await()).getData();
        CjUserInfoManager.getInstance().saveUserInfoToSp(user);
        return user;
    }

    /** Runs the main looper (requests answer on OkHttp threads) until the condition holds or 10 s passed. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long sLastTap;

    /** A user's tap: over a second after the last one, so the click guards (@SingleClick, ClickUtil) let it through. */
    public static void tap(View view) {
        long wait = sLastTap + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        sLastTap = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types a code into a VerificationCodeInputView (its EditText child). */
    public static void typeCode(View codeInput, String code) {
        ViewGroup group = (ViewGroup) codeInput;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText) {
                ((EditText) group.getChildAt(i)).setText(code);
            }
        }
    }

    /** The text of the last toast (CjToast shows it in its own view). */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView message = toast.getView() == null ? null : findText(toast.getView());
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
