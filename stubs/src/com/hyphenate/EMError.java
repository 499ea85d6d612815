// Stand-in for Easemob IM (needs the Easemob IM server): error codes.
package com.hyphenate;

public class EMError {
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
    public static final int SERVER_NOT_REACHABLE = 300;
}
