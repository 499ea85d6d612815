package cn.vallevan.fscj.ui.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.bravalin.module_base.network.Await;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.base.manager.CjLoginManager;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.data_model.login.request.GetCaptChaRequest;
import cn.vallevan.fscj.data_model.login.request.SendSmsAndLoginRequest;
import cn.vallevan.fscj.data_model.login.result.SendSmsResult;
import cn.vallevan.fscj.server.StubServer;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the live tests share: the app pointed at the server stand-in, a login as the app does it, waiting. */
public final class LiveTests {

    private LiveTests() {
    }

    /** Points the app at the server stand-in (keyHost), as a debuggable build reads it. */
    public static void useServer(String host) {
        Utils.init(RuntimeEnvironment.getApplication());
        CjSpUtils.init();
        CjSpUtils.put("keyHost", host);
    }

    /**
     * Logs in as the login screens do: captcha, SMS code (read from the server, as a user reads the SMS),
     * CODE_LOGIN through CjLoginManager, which saves the token and then the user's info.
     */
    public static void login(StubServer server, String phone) throws InterruptedException {
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<SendSmsResult> captcha = new AtomicReference<>();
        CjHttpRequest.getInstance().get(top, new GetCaptChaRequest(RequestUrlConfig.GET_CAPTCHA),
                new JsonCallback<SendSmsResult>() {
                    @Override
                    public void onSuccess(SendSmsResult result) {
                        captcha.set(result);
                    }
                });
        String key = Await.value(captcha).getKey();
        String text = server.getCaptchaCode(key);
        SendSmsAndLoginRequest send = new SendSmsAndLoginRequest(RequestUrlConfig.SEND_SMS_WITH_CODE);
        send.setPhone(phone, key, text);
        send.setKey(key);
        send.setCode(text);
        AtomicReference<SendSmsResult> sent = new AtomicReference<>();
        CjHttpRequest.getInstance().get(top, send, new JsonCallback<BaseResult<SendSmsResult>>() {
            @Override
            public void onSuccess(BaseResult<SendSmsResult> result) {
                sent.set(result.getData());
            }
        });
        SendSmsAndLoginRequest login = new SendSmsAndLoginRequest(RequestUrlConfig.CODE_LOGIN);
        login.setPhone(phone, Await.value(sent).getKey(), null);
        login.setKey(sent.get().getKey());
        login.setCode(server.getSmsCode(phone));
        CjLoginManager.getInstance().sendLoginRequest(top, login);
        waitFor(() -> !StringUtils.isEmpty(UserInfoCacheManager.getUserId()));
    }

    /** Runs the main looper (20 ms steps, at most 10 s) until the condition holds; true if it did. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** The next start of the given activity by the app, once it has (null after 10 s); other starts are passed over. */
    public static Intent nextStarted(Class<? extends Activity> screen) throws InterruptedException {
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(() -> {
            Intent started;
            while (next.get() == null
                    && (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && screen.getName().equals(started.getComponent().getClassName())) {
                    next.set(started);
                }
            }
            return next.get() != null;
        });
        return next.get();
    }
}
