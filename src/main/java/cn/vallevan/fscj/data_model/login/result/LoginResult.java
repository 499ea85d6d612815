/*
 * Read-only holder for a login response. It has no setters and only the default constructor, so
 * each private field keeps its Java default (null, 0 or false) unless something writes it by
 * reflection. A JSON mapper that matches the snake_case field names would be one such writer.
 */
package cn.vallevan.fscj.data_model.login.result;

public class LoginResult {

    private String access_token;
    private String token_type;
    /**
     * Token lifetime as an int, whose unit the code does not fix; it reads 0 when nothing set it.
     */
    private int expires_in;
    private String scope;
    private String tenant_id;
    private String user_name;
    /**
     * A primitive boolean, so an absent value reads as false from isReal_name rather than null.
     */
    private boolean real_name;
    private String client_id;
    private String role_name;
    private String license;
    private String post_id;
    private String user_id;
    private String role_id;
    private String nick_name;
    private String dept_id;

    private String account;
    private String jti;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getScope() {
        return scope;
    }

    public String getTenant_id() {
        return tenant_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public boolean isReal_name() {
        return real_name;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getLicense() {
        return license;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getDept_id() {
        return dept_id;
    }

    public String getAccount() {
        return account;
    }

    public String getJti() {
        return jti;
    }
}
