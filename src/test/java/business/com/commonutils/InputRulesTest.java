/*
 * Checks the password, phone, money and ID-card validators and the amount and day-label
 * formatters, each case pairing one input with the verdict or text it must give. The amount case
 * builds a real EditText under Robolectric, so the attached listener reacts to each setText just
 * as it would to typing.
 */
package business.com.commonutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 注册、改密、充值、实名认证页面上的输入规则，金额输入框和日期标签
 */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

    @Test
    public void passwordHoldsLettersAndDigitsSixToSixteen() {
        assertTrue(ZhengzeMatcherUtil.verifyPassword("abc123"));
        assertTrue(ZhengzeMatcherUtil.verifyPassword("Abcdefgh12345678"));
        // Letters alone, digits alone, five characters, seventeen characters and a space all fail,
        // while 6 and 16 characters mixing both pass.
        assertFalse(ZhengzeMatcherUtil.verifyPassword("abcdefgh"));
        assertFalse(ZhengzeMatcherUtil.verifyPassword("12345678"));
        assertFalse(ZhengzeMatcherUtil.verifyPassword("abc12"));
        assertFalse(ZhengzeMatcherUtil.verifyPassword("Abcdefgh123456789"));
        assertFalse(ZhengzeMatcherUtil.verifyPassword("abc 123"));
    }

    @Test
    public void phoneIsAMainlandMobileNumber() {
        assertTrue(ValidateUtil.checkPhoneNumber("13800138000"));
        assertTrue(ValidateUtil.checkPhoneNumber("19912345678"));
        // A second digit of 2 fails where 3 and 9 pass, and ten digits, twelve digits or a +86
        // prefix also fail.
        assertFalse(ValidateUtil.checkPhoneNumber("12800138000"));
        assertFalse(ValidateUtil.checkPhoneNumber("1380013800"));
        assertFalse(ValidateUtil.checkPhoneNumber("138001380001"));
        assertFalse(ValidateUtil.checkPhoneNumber("+8613800138000"));
        assertTrue(Util.isMobileNum("18612345678"));
        assertFalse(Util.isMobileNum("18,12345678"));
    }

    @Test
    public void rechargeAmountIsAboveZeroWithTwoDecimalsAtMost() {
        assertTrue(ZhengzeMatcherUtil.isMatcherMoney2("50"));
        assertTrue(ZhengzeMatcherUtil.isMatcherMoney2("0.01"));
        assertTrue(ZhengzeMatcherUtil.isMatcherMoney2("99.9"));
        // Zero in any spelling, a third decimal, a sign, a leading zero and a trailing point are
        // all refused.
        assertFalse(ZhengzeMatcherUtil.isMatcherMoney2("0"));
        assertFalse(ZhengzeMatcherUtil.isMatcherMoney2("0.00"));
        assertFalse(ZhengzeMatcherUtil.isMatcherMoney2("1.234"));
        assertFalse(ZhengzeMatcherUtil.isMatcherMoney2("-5"));
        assertFalse(ZhengzeMatcherUtil.isMatcherMoney2("05"));
        assertFalse(ZhengzeMatcherUtil.isMatcherMoney2("5."));
    }

    @Test
    public void amountFieldDropsLeadingZerosAndSignsButKeepsTheDigits() {
        EditText money = new EditText(RuntimeEnvironment.getApplication());
        Util.setEditDoubleTextChangeListener(money, 2);
        // Each setText fires the listener, which rewrites the field: a leading zero is dropped, a
        // bare point gets a 0 in front, a third decimal is cut off, and the space and plus sign
        // go.
        money.setText("0123");
        assertEquals("123", money.getText().toString());
        money.setText(".55");
        assertEquals("0.55", money.getText().toString());
        money.setText("05.123");
        assertEquals("5.12", money.getText().toString());
        money.setText("1 +");
        assertEquals("1", money.getText().toString());
    }

    @Test
    public void dayLabelsCountWholeDaysAcrossYears() {
        // The two times are only 12 hours apart, but the first falls on the calendar day after the
        // second, across the year's end, hence 明天; a time a year earlier gets the full date.
        assertEquals("明天 08:00", Util.time("2025-01-01 08:00:00", "2024-12-31 20:00:00"));
        assertEquals("2022年06月01日 10:00", Util.time("2022-06-01 10:00:00", "2023-06-01 09:00:00"));
    }

    @Test
    public void idCardNeedsARealBirthdayAndItsCheckDigit() {
        // The 18th character is the check digit, here X, and it is accepted in either case; 17
        // characters fail.
        assertTrue(IdCardUtil.IDCardValidate("11010519491231002X"));
        assertTrue(IdCardUtil.IDCardValidate("11010519491231002x"));
        // 校验码不对
        assertFalse(IdCardUtil.IDCardValidate("110105194912310021"));
        // 2月30日（校验码对）
        assertFalse(IdCardUtil.IDCardValidate("110105194902300020"));
        assertFalse(IdCardUtil.IDCardValidate("11010519491231002"));
    }
}
