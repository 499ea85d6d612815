/*
 * Checks where push and notification taps lead, and the push-token upload after login, against the
 * app's shared StubServer. Host starts activities and pumps the main looper. The app's start
 * requests queue on the shadow application, and started() drains that queue into class names, so
 * each check sees only what was asked for since the previous drain. The token test runs the real
 * captcha, SMS and code-login sequence before handing the request to the login manager.
 */
package cn.vallevan.fscj.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.Into;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.vallevan.fscj.application.TestCjApplication;
import cn.vallevan.fscj.base.manager.CjLoginManager;
import cn.vallevan.fscj.base.manager.MessagePushManager;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.base.push.PushMessageReceiver;
import cn.vallevan.fscj.data_model.login.request.GetCaptChaRequest;
import cn.vallevan.fscj.data_model.login.request.SendSmsAndLoginRequest;
import cn.vallevan.fscj.data_model.login.result.SendSmsResult;
import cn.vallevan.fscj.server.StubServer;
import cn.vallevan.fscj.service.NotificationReceiver;
import cn.vallevan.fscj.ui.information.news.NewsDetailActivity;
import cn.vallevan.fscj.ui.information.posts.PostsDetailActivity;
import cn.vallevan.fscj.ui.information.topic.TopicDetailActivity;
import cn.vallevan.fscj.ui.userinfo.TabLayoutUserInfoActivity;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;

import cn.jpush.android.api.NotificationMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Push (a tapped notification's target, the token upload after login) and the player notification's tap. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final StubServer mServer = TestCjApplication.server();
    private final Application mApp = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Destroys every activity this test started and clears Host's static list, which outlives
        // a single test.
        Host.close();
    }

    /** A tapped push notification brings the app forward, and MainActivity opens the post it names. */
    @Test
    public void aTappedNotificationOpensItsPost() throws Exception {
        // Opening MainActivity may itself request other screens; the loop that follows drains
        // them, so only the notification's target is counted.
        Host.start(new Intent(mApp, MainActivity.class));
        while (shadowOf(mApp).getNextStartedActivity() != null) ;
        NotificationMessage message = new NotificationMessage();
        // goTo 10 with goId is expected to open PostsDetailActivity, as the assertion below
        // requires.
        message.notificationExtras = "{\"goTo\":10,\"goType\":10,\"goId\":\"f1\"}";

        new PushMessageReceiver().onNotifyMessageOpened(mApp, message);
        // Runs work posted to the main looper, so a start the receiver schedules has happened
        // before the check.
        Host.idle();
        // Uses contains, so other screens started alongside the post do not fail the test.
        assertTrue(started().contains(PostsDetailActivity.class.getName()));
    }

    /** The other targets: news (20), topic (30), the message centre (50), and an H5 page for any target with a link. */
    @Test
    public void eachTargetOpensItsScreen() throws Exception {
        MainActivity main = (MainActivity) Host.start(new Intent(mApp, MainActivity.class));
        String[][] targets = {
                {"{\"goTo\":20,\"goId\":\"n1\"}", NewsDetailActivity.class.getName()},
                {"{\"goTo\":30,\"goId\":\"t1\"}", TopicDetailActivity.class.getName()},
                {"{\"goTo\":50}", TabLayoutUserInfoActivity.class.getName()},
                {"{\"goTo\":90,\"goUrl\":\"https://app.example/a\"}", CjWebViewActivity.class.getName()}};
        for (String[] target : targets) {
            // The result is discarded: the call only empties starts left from the launch or the
            // previous target.
            started();
            MessagePushManager.handlerMessage(main, target[0]);
            // Exactly one component-named start is expected per target; the JSON is the failure
            // message, so a failure names the target. An H5 target still counts because it names
            // CjWebViewActivity.
            assertEquals(target[0], Collections.singletonList(target[1]), started());
        }
    }

    /** After a login through the app's login code the device's push token goes to the server (as the user). */
    @Test
    public void theTokenIsUploadedAfterLogin() throws Exception {
        // The server counts hits by path, so only the path part of the full URL is kept.
        String path = new URL(RequestUrlConfig.GET_UPDATE_MESSAGE_PUSH_TOKEN.getCompletionUrl()).getPath();
        // The server is shared across tests, so its counts carry over; the check later compares
        // against this baseline.
        int before = mServer.hits(path);
        MainActivity main = (MainActivity) Host.start(new Intent(mApp, MainActivity.class));
        String phone = "13800000077";
        Into<SendSmsResult> captcha = new Into<SendSmsResult>() {
        };
        CjHttpRequest.getInstance().get(phone, new GetCaptChaRequest(RequestUrlConfig.GET_CAPTCHA), captcha);
        // The captcha answer's key ties the SMS request to that captcha.
        String key = ((SendSmsResult) captcha.await()).getKey();
        SendSmsAndLoginRequest request = new SendSmsAndLoginRequest(RequestUrlConfig.SEND_SMS_WITH_CODE);
        // The captcha code is read back from the stub server for the key it issued.
        request.setPhone(phone, key, mServer.getCaptchaCode(key));
        Into<BaseResult<SendSmsResult>> sms = new Into<BaseResult<SendSmsResult>>() {
        };
        CjHttpRequest.getInstance().get(phone, request, sms);
        @SuppressWarnings("unchecked")
        BaseResult<SendSmsResult> sent = (BaseResult<SendSmsResult>) sms.await();
        // One request object is reused: the SMS answer's new key, the server's SMS code for the
        // phone, and the code-login URL turn it into the login request.
        request.setKey(sent.getData().getKey());
        request.setCode(mServer.getSmsCode(phone));
        request.setRequestUrlConfig(RequestUrlConfig.CODE_LOGIN);

        CjLoginManager.getInstance().sendLoginRequest(main, request);
        // Passes only once the token endpoint has been hit again and the cached phone is the one
        // just logged in.
        assertTrue(Host.await(() -> mServer.hits(path) > before && phone.equals(UserInfoCacheManager.getPhone())));
        // Waits half a second so the upload's answer is handled before the login state is checked.
        Host.pass(500);
        assertTrue("a refused upload logs the user out", UserInfoCacheManager.isLogin());
    }

    /** A tap on the player's notification with no screen open starts MainActivity. */
    @Test
    public void thePlayersNotificationOpensMainActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("targetClass", MainActivity.class.getName());
        // The bundle travels under "bundleInfo" and names the target class; no activity was
        // started in this test, so none is open.
        new NotificationReceiver().onReceive(mApp, new Intent().putExtra("bundleInfo", bundle));
        Intent main = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    /** The activities the app asked to start since the last call. */
    private List<String> started() {
        List<String> names = new ArrayList<>();
        // Each getNextStartedActivity call removes one queued intent; the loop ends when the queue
        // is empty.
        for (Intent i = shadowOf(mApp).getNextStartedActivity(); i != null; i = shadowOf(mApp).getNextStartedActivity()) {
            // Intents with no component, such as implicit ones, are skipped.
            if (i.getComponent() != null) names.add(i.getComponent().getClassName());
        }
        return names;
    }
}
