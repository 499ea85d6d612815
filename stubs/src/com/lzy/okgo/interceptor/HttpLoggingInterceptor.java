// Replacement for OkGo 3 (com.lzy.okgo, not served by any registry here): an OkHttp interceptor that, at
// Level.BODY, logs each request and response (line, headers, and text bodies up to 64 KB) to java.util.logging
// under the given tag and level. Multipart and other binary bodies are not logged.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {

    /**
     * This stub has only NONE and BODY, and any level but BODY logs nothing; OkGo's own
     * interceptor also has BASIC and HEADERS, which log less than BODY.
     */
    public enum Level {
        NONE, BODY
    }

    private static final long MAX_LOGGED_BODY = 64 * 1024;

    private final Logger mLogger;
    private volatile Level mPrintLevel = Level.NONE;
    private volatile java.util.logging.Level mColorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        mLogger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        mPrintLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        mColorLevel = level;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        if (mPrintLevel != Level.BODY) {
            return chain.proceed(request);
        }
        log("--> " + request.method() + " " + request.url() + "\n" + request.headers());
        RequestBody requestBody = request.body();
        if (requestBody != null && isText(requestBody.contentType())
                && requestBody.contentLength() <= MAX_LOGGED_BODY) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            log(buffer.readUtf8());
        }
        long start = System.nanoTime();
        okhttp3.Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        log("<-- " + response.code() + " " + response.message() + " " + response.request().url()
                + " (" + ms + "ms)\n" + response.headers());
        ResponseBody body = response.body();
        if (body != null && isText(body.contentType())) {
            log(response.peekBody(MAX_LOGGED_BODY).string());
        }
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded");
    }

    private void log(String message) {
        mLogger.log(mColorLevel, message);
    }
}
