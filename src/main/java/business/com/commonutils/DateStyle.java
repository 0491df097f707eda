/*
 * Output date patterns; each constant carries the SimpleDateFormat pattern that
 * DateUtil.StringToString formats with.
 */
package business.com.commonutils;

/**
 * 日期格式
 */
public enum DateStyle {
    YYYY_MM_DD_HH_MM_SS_EN("yyyy-MM-dd HH:mm:ss"),
    YYYY_MM_DD_HH_MM_SS_CN("yyyy年MM月dd日 HH:mm:ss"),
    YYYY_MM_DD_CN("yyyy年MM月dd日"),
    MM_DD_CN("MM月dd日");

    private final String value;

    DateStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
