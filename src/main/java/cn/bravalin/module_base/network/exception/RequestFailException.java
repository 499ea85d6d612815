/*
 * Unchecked exception for a failed request; callers need not declare it, and the message is
 * optional.
 */
package cn.bravalin.module_base.network.exception;

/**
 * @描述： 请求失败异常
 **/
public class RequestFailException extends RuntimeException {
    private static final long serialVersionUID = 8394950517718638427L;

    public RequestFailException() {
    }

    public RequestFailException(String message) {
        super(message);
    }


}
