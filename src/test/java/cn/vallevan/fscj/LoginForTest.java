/*
 * Runs the SMS login as plain blocking OkHttp calls to the stub server, without any screen. It
 * then saves the token and profile through CjUserInfoManager, so later code sees a logged-in user.
 * until pumps the main looper with a moving clock, and json sends one request and returns the
 * reply as a JSON object.
 */
package cn.vallevan.fscj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.vallevan.fscj.base.manager.CjUserInfoManager;
import cn.vallevan.fscj.data_model.login.result.LoginResult;
import cn.vallevan.fscj.data_model.login.result.UserInfoResult;
import cn.vallevan.fscj.server.StubServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Logs a phone in at the server stand-in by SMS code and saves token and profile as the app does after login. */
public final class LoginForTest {

    private LoginForTest() {
    }

    public static void login(StubServer server, String host, String phone) throws Exception {
        OkHttpClient client = new OkHttpClient();
        // The captcha key ties the next step to this captcha; the server object reveals its code,
        // so no image has to be read.
        String captchaKey = json(client, new Request.Builder().url(host + "/changjia-auth/oauth/captcha")).get("key").getAsString();
        // Asks for the SMS code with the captcha answer; getSmsCode in the next call then reads
        // the code issued for this phone.
        json(client, new Request.Builder().url(host + "/changjia-auth/oauth/sms-login-code-v2-captcha")
                .post(new FormBody.Builder().add("phone", phone).add("key", captchaKey)
                        .add("code", server.getCaptchaCode(captchaKey)).build()));
        JsonObject login = json(client, new Request.Builder().url(host + "/changjia-auth/oauth/token")
                .header("phone", phone).header("code", server.getSmsCode(phone)).post(new FormBody.Builder().build()));
        LoginResult loginResult = new Gson().fromJson(login, LoginResult.class);
        // The access token travels as a bearer value in the Yunst-Auth header, and the profile
        // sits under the reply's data field.
        JsonObject info = json(client, new Request.Builder().url(host + "/changjia-mobile/appuser/getAppUserinfo")
                .header("Yunst-Auth", "bearer " + loginResult.getAccess_token()));
        CjUserInfoManager.getInstance().saveLoginResultToSp(loginResult);
        CjUserInfoManager.getInstance().saveUserInfoToSp(new Gson().fromJson(info.get("data"), UserInfoResult.class));
    }

    /** Runs the main looper (its clock 20 ms a turn) until the condition holds, or 10 s passed. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // idleFor advances the looper's clock by 20 ms so that delayed posts become due; plain
            // idle would run only tasks that are already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** GET (or the builder's method) and the reply as JSON. */
    public static JsonObject json(OkHttpClient client, Request.Builder request) throws Exception {
        // try-with-resources closes the response, and a reply whose body is not a JSON object
        // throws instead of returning.
        try (okhttp3.Response response = client.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
