/*
 * Checks whether text has the form of an 11-digit mobile number. The alias methods all call
 * isMobileNumber.
 */
package app.util;

import java.util.regex.Pattern;

/**
 * 手机号校验（中国大陆 11 位手机号）
 */
public class PhoneNumberUtils {

    /**
     * 1 开头，第二位 3-9，共 11 位数字
     */
    public static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNumber(CharSequence phone) {
        // Leading and trailing spaces are trimmed first, so " 13800000000 " matches. Null input
        // gives false.
        return phone != null && MOBILE_PATTERN.matcher(phone.toString().trim()).matches();
    }

    public static boolean isValidPhoneNumber(CharSequence phone) {
        return isMobileNumber(phone);
    }

    public static boolean isPhoneValid(CharSequence phone) {
        return isMobileNumber(phone);
    }

    /**
     * 登录账号是否为手机号格式（是否已注册由服务端判断）
     */
    public static boolean isRegisteredPhone(CharSequence phone) {
        return isMobileNumber(phone);
    }
}
