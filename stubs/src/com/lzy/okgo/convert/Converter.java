// Replacement for OkGo 3 (com.lzy.okgo, not served by any registry here): turns an OkHttp response into T. Called
// off the main thread.
package com.lzy.okgo.convert;

public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
