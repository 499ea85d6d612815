/*
 * Checks mobile numbers and email addresses with regular expressions; null fails both, and isPhone
 * and isEmail only forward to the check methods.
 */
package cn.vallevan.fscj.utils;

import java.util.regex.Pattern;

/**
 * 手机号与邮箱格式校验
 */
public class VerifyUtil {

    /**
     * Eleven digits, a 1 then 3 to 9: "13812345678" passes, "12812345678" fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isPhone(String phone) {
        return checkMobile(phone);
    }

    public static boolean isEmail(String email) {
        return checkEmail(email);
    }
}
