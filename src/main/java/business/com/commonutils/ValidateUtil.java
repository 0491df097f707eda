/*
 * Checks mainland mobile numbers against a precompiled pattern. Null returns false, and the input
 * is not trimmed, so surrounding spaces fail.
 */
package business.com.commonutils;

import java.util.regex.Pattern;

public class ValidateUtil {
    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位数字
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9][0-9]{9}$");

    public static boolean checkPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
