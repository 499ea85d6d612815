/*
 * Unchecked exception for an expired token, with an optional message and no cause.
 */
package cn.bravalin.module_base.network.exception;

/**
 * @描述： token 过期
 **/
public class TokenException extends RuntimeException {
    private static final long serialVersionUID = 8394950517718638426L;

    public TokenException() {
    }

    public TokenException(String message) {
        super(message);
    }

}
