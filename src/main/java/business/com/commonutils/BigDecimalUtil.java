/*
 * Does decimal money arithmetic and rounding. The double operands go through BigDecimal.valueOf,
 * which works from each double's shortest decimal string, so each sum or difference is exact
 * before it turns back into a double.
 */
package business.com.commonutils;

import java.math.BigDecimal;

/**
 * 金额计算：按十进制计算，避免 double 直接加减的误差（0.1 + 0.2 得 0.3）
 */
public class BigDecimalUtil {

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 显示用金额：保留两位小数，四舍五入，如 "15.7" 得 15.70
     */
    public static BigDecimal strToBigDecimal(String value) {
        // Throws NumberFormatException on text that is not a number.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP);
    }
}
