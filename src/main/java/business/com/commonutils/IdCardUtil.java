/*
 * Validates 18-character resident ID numbers in three steps. The regex checks the shape,
 * characters 7 to 14 must parse strictly as a birth date that is not in the future, and a weighted
 * checksum over the first 17 digits must match the last character.
 */
package business.com.commonutils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 18 位居民身份证号校验（GB 11643）：前 17 位数字，出生日期真实且不晚于今天，末位校验码正确
 */
public class IdCardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean IDCardValidate(String idCard) {
        if (idCard == null || !idCard.matches("^[0-9]{17}[0-9Xx]$")) {
            return false;
        }
        String birthday = idCard.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(birthday, position);
        if (date == null || position.getIndex() != birthday.length() || date.after(new Date())) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum modulo 11 indexes CHECK_CODES, e.g. remainder 2 selects 'X'. A
        // lowercase x passes because it is upper-cased first.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }
}
