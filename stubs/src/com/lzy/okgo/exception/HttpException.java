// Replacement for OkGo 3 (com.lzy.okgo, not served by any registry here): the error for an HTTP 404 or 5xx answer.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {

    public HttpException(String message) {
        super(message);
    }
}
