/*
 * Exercises the stub server through the app's own request classes, with keyHost aimed at it in
 * setUp. login() follows the screens' SMS flow: it fetches a captcha, reads its code back from the
 * server, requests an SMS, reads that code from the server too, then posts the code login and
 * stores the token. The tests send a comment and list it back, or send one with a made-up token
 * and expect a TokenException and a cleared token.
 */
package cn.vallevan.fscj.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.Into;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.exception.TokenException;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.data_model.information.comment.CommentBean;
import cn.vallevan.fscj.data_model.information.comment.CommentPageRequest;
import cn.vallevan.fscj.data_model.information.comment.SendCommentRequest;
import cn.vallevan.fscj.data_model.login.request.GetCaptChaRequest;
import cn.vallevan.fscj.data_model.login.request.SendSmsAndLoginRequest;
import cn.vallevan.fscj.data_model.login.result.LoginResult;
import cn.vallevan.fscj.data_model.login.result.SendSmsResult;

import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server stand-in through the app's own request classes: an SMS login, a comment kept, and a 401 for a stale token. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {

    private static final String PHONE = "13800000009";
    /**
     * JUnit builds a new instance for each test, so every test starts and stops its own server.
     */
    private final StubServer mServer = new StubServer();

    @Before
    public void setUp() throws Exception {
        // start returns the server's base URL, which is stored as keyHost so CjHttpRequest sends
        // every request there.
        String host = mServer.start();
        // utilcode is given the application before CjSpUtils.init, which reads preferences through
        // it.
        Utils.init(RuntimeEnvironment.getApplication());
        CjSpUtils.init();
        CjSpUtils.put("keyHost", host);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** The SMS login the login screens run: captcha, SMS code (read from the server as from its log), token. */
    private void login() throws Exception {
        Into<SendSmsResult> captcha = new Into<SendSmsResult>() {
        };
        CjHttpRequest.getInstance().get(this, new GetCaptChaRequest(RequestUrlConfig.GET_CAPTCHA), captcha);
        // await returns Object, so each result is cast to the type the Into was declared with.
        String captchaKey = ((SendSmsResult) captcha.await()).getKey();

        SendSmsAndLoginRequest request = new SendSmsAndLoginRequest(RequestUrlConfig.SEND_SMS_WITH_CODE);
        // The captcha answer is read from the server by the key it returned, as a tester would
        // read it from the log.
        request.setPhone(PHONE, captchaKey, mServer.getCaptchaCode(captchaKey));
        Into<BaseResult<SendSmsResult>> sms = new Into<BaseResult<SendSmsResult>>() {
        };
        CjHttpRequest.getInstance().get(this, request, sms);
        // One request object serves both steps. It takes the key from the SMS answer and the code
        // the server sent to PHONE, then switches its URL to CODE_LOGIN.
        request.setKey(((BaseResult<SendSmsResult>) sms.await()).getData().getKey());
        request.setCode(mServer.getSmsCode(PHONE));
        request.setRequestUrlConfig(RequestUrlConfig.CODE_LOGIN);
        Into<LoginResult> login = new Into<LoginResult>() {
        };
        CjHttpRequest.getInstance().addHeadPost(this, request, login);
        // The access token is stored under "token", which later requests, such as sendComment,
        // send.
        CjSpUtils.put("token", ((LoginResult) login.await()).getAccess_token());
    }

    /**
     * Returns whatever the request delivered. It is a BaseResult on success and an exception
     * object such as TokenException on a 401.
     */
    private Object sendComment(String content) throws InterruptedException {
        SendCommentRequest request = new SendCommentRequest(RequestUrlConfig.POST_POSTS_COMMENT);
        // "f1" is the forum id the listing request below queries, so the comment is found there.
        request.setForumId("f1");
        request.setContent(content);
        Into<BaseResult<Object>> sent = new Into<BaseResult<Object>>() {
        };
        CjHttpRequest.getInstance().post(this, request, sent);
        return sent.await();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCommentSentAfterLoginIsListedUnderItsPost() throws Exception {
        login();
        assertTrue(((BaseResult<Object>) sendComment("东二环确实堵")).isSuccess());

        // Asks for page 1 of the comments on the same forum id.
        CommentPageRequest page = new CommentPageRequest(1, true).setForumId("f1");
        page.setRequestUrlConfig(RequestUrlConfig.GET_POSTS_QUERY_COMMENT);
        Into<BaseResult<BaseListResult<CommentBean>>> listed = new Into<BaseResult<BaseListResult<CommentBean>>>() {
        };
        CjHttpRequest.getInstance().get(this, page, listed);
        BaseListResult<CommentBean> comments = ((BaseResult<BaseListResult<CommentBean>>) listed.await()).getData();
        // The comment sent above is expected as the first record on that page.
        assertEquals("东二环确实堵", comments.getRecords().get(0).getContent());
    }

    /** A stale token gets code 401: TokenException, and the stored login is cleared (the host setting stays). */
    @Test
    public void aCommentWithAStaleTokenGets401AndLogsOut() throws Exception {
        // Without logging in, a token is stored that the server never issued.
        CjSpUtils.put("token", "stale");
        // The 401 answer reaches the caller as a TokenException.
        assertTrue(sendComment("没登录") instanceof TokenException);
        // The token is removed after the 401. setUp's keyHost is left as it was.
        assertNull(CjSpUtils.getString("token", null));
    }
}
