/*
 * Feeds hand-written JSON bodies through JsonConvert as BaseResult<String>. It checks which server
 * codes convert to a result and which exception each failing code raises.
 */
package cn.bravalin.module_base.network.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.exception.RequestFailException;
import cn.bravalin.module_base.network.exception.TokenException;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** BaseResult's codes as every request reads them: only 200 is a success, the rest fail with the server's text. */
@RunWith(RobolectricTestRunner.class)
public class JsonConvertTest {

    /**
     * The body is wrapped in an HTTP 200 response, so only the JSON's own code field decides
     * between success and failure.
     */
    private static Object convert(String body) throws Throwable {
        Response response = new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        return new JsonConvert<BaseResult<String>>(new TypeToken<BaseResult<String>>() {
        }.getType()).convertResponse(response);
    }

    /**
     * Returns the exception that conversion threw; a body that converts instead reaches fail, and
     * the trailing return only satisfies the compiler.
     */
    private static Throwable failure(String body) throws Throwable {
        try {
            convert(body);
        } catch (Exception e) {
            return e;
        }
        fail("no exception for " + body);
        return null;
    }

    @Test
    public void onlyCode200IsASuccess() throws Throwable {
        assertEquals("ok", ((BaseResult<?>) convert("{\"code\":200,\"msg\":\"操作成功\",\"data\":\"ok\",\"timeMillis\":\"1\"}")).getData());

        // A success flag of true does not help: code 400 still fails, with the server's msg as the
        // exception message.
        Throwable rejected = failure("{\"code\":400,\"success\":true,\"msg\":\"图形验证码错误\"}");
        assertEquals(RequestFailException.class, rejected.getClass());
        assertEquals("图形验证码错误", rejected.getMessage());
        // For 500 the server's msg is replaced by a fixed text, so internal details such as an
        // exception name never reach the message.
        assertEquals("服务器异常", failure("{\"code\":500,\"msg\":\"NullPointerException\"}").getMessage());
        // Code 401 raises its own exception type, separate from the generic request failure.
        assertEquals(TokenException.class, failure("{\"code\":401,\"msg\":\"请先登录\"}").getClass());
    }
}
