/*
 * Turns an OkHttp response into T in two passes over the body. First, checkIfTheTokenHasExpired
 * reads a copy of the buffered body as a JSON object. It throws TokenException or
 * RequestFailException when the code differs from successCode. Then the body is parsed for the
 * target type. BaseResult generics are checked for success and returned. Other generics, classes
 * and types go through Gson, except String, JSONObject and JSONArray, which are built from the raw
 * text.
 */
package cn.bravalin.module_base.network.callback;

import android.text.TextUtils;

import cn.bravalin.module_base.network.ResponseCode;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.exception.RequestFailException;
import cn.bravalin.module_base.network.exception.TokenException;
import cn.bravalin.module_base.utils.GsonConvert;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.internal.Primitives;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Json解析
 */
public class JsonConvert<T> implements Converter<T> {

    private Type type;
    private Class<T> clazz;

    /**
     * The code a body must carry to pass the check. The two-argument constructors override it.
     */
    private int successCode = ResponseCode.SUCCESS.code;

    @SuppressWarnings("unused")
    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Type type, int mSuccessCode) {
        this.type = type;
        this.successCode = mSuccessCode;
    }


    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    public JsonConvert(Class<T> clazz, int successCode) {
        this.clazz = clazz;
        this.successCode = successCode;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {

        // Runs before any parsing, so failure codes never reach Gson. The body must be a JSON
        // object, since new JSONObject throws for arrays or plain text, even when T is String.
        checkIfTheTokenHasExpired(response);

        if (type == null) {

            if (clazz != null) {
                return parseClass(response, clazz);
            }

            Type genType = getClass().getGenericSuperclass();
            if (genType instanceof ParameterizedType) {
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            }
        }

        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }

    }


    /**
     * check if the token has expired
     */
    private void checkIfTheTokenHasExpired(Response response) throws Throwable {

        ResponseBody body = response.body();

        if (body == null) {
            return;
        }

        BufferedSource source = body.source();
        // The whole body is buffered and only a clone is read, so the source still holds every
        // byte for the later parse.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();

        String responseBodyJson = buffer.clone().readString(StandardCharsets.UTF_8);

        buffer.close();

        // optInt gives 0 when code is missing or not numeric, so such a body fails the check
        // unless successCode is 0.
        JSONObject jsonObject = new JSONObject(responseBodyJson);

        // Request failed
        if (jsonObject.optInt("code") != successCode) {

            if (jsonObject.optInt("code") == ResponseCode.TOKEN_INVALID.code) {
                throw new TokenException("登录信息已失效,请重新登录");
            } else if (jsonObject.optInt("code") == ResponseCode.SERVER_ERROR.code) {
                String message = jsonObject.optString("msg");

                // Only a server-error message containing the already-participated phrase is passed
                // on. Any other server error becomes a generic text.
                if (!StringUtils.isEmpty(message) && message.contains("已经参与过该活动")) {
                    throw new RequestFailException(message);
                } else {
                    throw new RequestFailException("服务器异常");
                }
            } else {
                // The message is taken from msg, then message, then error_description. If all
                // three are empty, nothing is thrown and parsing goes on as for a success.
                String message = jsonObject.optString("msg");
                if (TextUtils.isEmpty(message)) {
                    message = jsonObject.optString("message");
                }
                if (TextUtils.isEmpty(message)) {
                    message = jsonObject.optString("error_description");
                }
                if (!TextUtils.isEmpty(message)) {
                    throw new RequestFailException(message);
                }

            }

        }
    }


    @SuppressWarnings("unchecked")
    private T parseClass(Response response, Class<?> rawType) throws Exception {
        if (rawType == null) {
            return null;
        }

        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }

        JsonReader jsonReader = new JsonReader(body.charStream());
        // body.string() reads and closes the body itself, so only the Gson branch closes the
        // response explicitly.
        if (rawType == String.class) {
            // noinspection unchecked
            return (T) body.string();
        } else if (rawType == JSONObject.class) {
            // noinspection unchecked
            return (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            // noinspection unchecked
            return (T) new JSONArray(body.string());
        } else {
            T t = (T) GsonConvert.fromJson(jsonReader, rawType);
            response.close();
            return t;
        }
    }

    /**
     * Analysis type
     */
    private T parseType(Response response, Type type) throws Exception {
        if (type == null) {
            return null;
        }
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }

        JsonReader jsonReader = new JsonReader(body.charStream());
        T t = GsonConvert.fromJson(jsonReader, type);
        response.close();
        return t;
    }


    /**
     * Parses a generic type
     */
    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        if (type == null) {
            return null;
        }

        ResponseBody body = response.body();

        if (body == null) {
            return null;
        }

        JsonReader jsonReader = new JsonReader(body.charStream());
        Type rawType = type.getRawType();

        Type typeArgument = type.getActualTypeArguments()[0]; // 泛型的实际类型

        // Only BaseResult gets the success check. Other generics, such as List<User>, are parsed
        // directly by Gson.
        if (rawType == BaseResult.class) {
            return convertBaseResult(response, type, jsonReader, typeArgument);
        } else {
            T t = GsonConvert.fromJson(jsonReader, type);
            // t.getClass() throws NullPointerException when Gson returns null, as for a body that
            // is the literal null.
            Primitives.wrap(t.getClass()).cast(t);
            response.close();
            return t;
        }
    }

    /**
     * Parses a BaseResult, using the data type unless it is Void, and returns it only when
     * isSuccess holds. Otherwise it throws IllegalStateException with the server msg, or with a
     * fixed retry message when msg is null; CallBackWrap.onError shows that text.
     */
    @SuppressWarnings("unchecked")
    private T convertBaseResult(Response response, ParameterizedType type, JsonReader jsonReader, Type typeArgument) {
        String msg;
        if (typeArgument == Void.class) { // 无数据类型,表示没有data数据回来
            BaseResult simpleResponse = GsonConvert.fromJson(jsonReader, BaseResult.class);
            response.close();
            if (simpleResponse.isSuccess()) {
                return (T) simpleResponse;
            } // msg一般为服务器返回的错误信息
            msg = simpleResponse.getMsg();
        } else {
            BaseResult result = GsonConvert.fromJson(jsonReader, type);
            response.close();
            if (result.isSuccess()) {
                return (T) result;
            }
            msg = result.getMsg(); // 错误信息
        }

        if (msg != null) {
            throw new IllegalStateException("" + msg);
        }
        throw new IllegalStateException("请求服务器失败，请稍后重试！");
    }


    /**
     * Reads the stream in 4096-byte chunks until read returns -1, then decodes the bytes with the
     * platform default charset. The stream is left open.
     */
    public String inputStream2String(InputStream is) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = is.read(b)) != -1; ) {
            buffer.write(b, 0, n);
        }
        return buffer.toString();
    }

}
