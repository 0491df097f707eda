/*
 * Validates password and money input with precompiled patterns; both checks return false for null.
 */
package business.com.commonutils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class ZhengzeMatcherUtil {
    /**
     * 同时含字母和数字，只由字母和数字组成，长度 6-16
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");
    /**
     * 整数部分无多余的前导 0，小数最多两位
     */
    private static final Pattern MONEY = Pattern.compile("^(0|[1-9][0-9]*)(\\.[0-9]{1,2})?$");

    public static boolean verifyPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * 金额：大于 0，小数点后最多 2 位
     */
    public static boolean isMatcherMoney2(String money) {
        // The regex alone allows "0" and "0.00", so the signum check rejects zero. For example,
        // "0.01" passes, while "01.5" and "1.234" fail the regex.
        return money != null && MONEY.matcher(money).matches()
                && new BigDecimal(money).signum() > 0;
    }
}
