/*
 * Checks that BigDecimalUtil adds and subtracts doubles exactly to the cent, and that amounts are
 * shown with two decimals rounded half up.
 */
package business.com.commonutils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * 电费加服务费、应付减抵扣的金额计算和两位小数的显示
 */
public class BigDecimalUtilTest {

    @Test
    public void sumsAndDifferencesAreExactInCents() {
        assertEquals(0.3, BigDecimalUtil.add(0.1, 0.2), 0.0);
        assertEquals(15.7, BigDecimalUtil.add(12.5, 3.2), 0.0);
        assertEquals(99.1, BigDecimalUtil.sub(100.0, 0.9), 0.0);
        // 1.03 minus 0.7 is 0.33, and less 0.3 that leaves 0.03; the zero delta accepts only that
        // exact value.
        assertEquals(0.03, BigDecimalUtil.sub(BigDecimalUtil.sub(1.03, 0.7), 0.3), 0.0);
    }

    @Test
    public void amountsShowWithTwoDecimalsRoundedHalfUp() {
        assertEquals("15.70", BigDecimalUtil.strToBigDecimal(String.valueOf(BigDecimalUtil.add(12.5, 3.2))).toString());
        assertEquals("1.01", BigDecimalUtil.strToBigDecimal("1.005").toString());
        assertEquals(2.68, Util.parseDouble("2.675", 0), 0.0);
    }
}
