/*
 * Named constants for the status codes 401, 200 and 500.
 */
package cn.bravalin.module_base.network;

public enum ResponseCode {
    TOKEN_INVALID(401),
    SUCCESS(200),
    SERVER_ERROR(500);
    public int code;

    ResponseCode(int code) {
        this.code = code;
    }
}
