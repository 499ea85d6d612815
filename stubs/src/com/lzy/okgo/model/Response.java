// Replacement for OkGo 3 (com.lzy.okgo, not served by any registry here): the result handed to onSuccess or
// onError: the converted body or the exception, and the OkHttp response if one arrived.
package com.lzy.okgo.model;

public class Response<T> {

    private final T mBody;
    private final Throwable mException;
    private final okhttp3.Response mRawResponse;

    public Response(T body, Throwable exception, okhttp3.Response rawResponse) {
        mBody = body;
        mException = exception;
        mRawResponse = rawResponse;
    }

    public T body() {
        return mBody;
    }

    /** The HTTP status, or -1 when no response arrived. */
    public int code() {
        return mRawResponse == null ? -1 : mRawResponse.code();
    }

    public Throwable getException() {
        return mException;
    }

    public okhttp3.Response getRawResponse() {
        return mRawResponse;
    }
}
