/*
 * Reformats server date strings and checks whether the current local time falls inside a daily
 * time window. StringToString parses the input by trying each known pattern strictly until one
 * consumes the whole string, then formats the result with the chosen DateStyle. timeCompare2 turns
 * both bounds into seconds since midnight and compares the current Calendar time against them.
 */
package business.com.commonutils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期转换
 */
public class DateUtil {
    /**
     * 服务器给出的日期可能的格式，长的在前
     */
    private static final String[] PARSE_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss.S", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd",
            "yyyyMMddHHmmss", "yyyyMMdd",
            "yyyy年MM月dd日 HH:mm:ss", "yyyy年MM月dd日"
    };

    /**
     * 把日期字符串转成 style 的格式，如 "2019-03-08 14:05:00" 按 MM_DD_CN 得 "03月08日"
     *
     * @return 认不出的日期返回 null
     */
    public static String StringToString(String date, DateStyle style) {
        Date parsed = parse(date);
        if (parsed == null || style == null) {
            return null;
        }
        return new SimpleDateFormat(style.getValue()).format(parsed);
    }

    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        String text = date.trim();
        for (String pattern : PARSE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // into the next year.
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date parsed = format.parse(text, position);
            // The match must reach the end of the string, e.g. "2019-03-08 14:05:00" under
            // "yyyy-MM-dd" stops at index 10, so that pattern is skipped.
            if (parsed != null && position.getIndex() == text.length()) {
                return parsed;
            }
        }
        return null;
    }

    /**
     * 当前时刻是否在 [startTime, endTime) 时段内；时间为 "HH:mm" 或 "HH:mm:ss"，"24:00" 表示当天结束，
     * 结束不晚于开始时表示跨过零点（如 22:00-06:00）
     */
    public static boolean timeCompare2(String startTime, String endTime) {
        int start = secondsOfDay(startTime);
        int end = secondsOfDay(endTime);
        // A bound that cannot be read means the time is never inside.
        if (start < 0 || end < 0) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        // Plain window, e.g. 08:00-18:00 is 28800 to 64800 seconds: start inclusive, end
        // exclusive.
        if (start < end) {
            return current >= start && current < end;
        }
        // Window across midnight, e.g. 22:00-06:00 gives start 79200 and end 21600, so 23:00
        // (82800) and 05:00 (18000) are inside. Equal bounds also land here and cover the whole
        // day.
        return current >= start || current < end;
    }

    private static int secondsOfDay(String time) {
        if (time == null || !time.trim().matches("^\\d{1,2}:\\d{2}(:\\d{2})?$")) {
            return -1;
        }
        String[] parts = time.trim().split(":");
        int hour = Integer.parseInt(parts[0]);
        int minute = Integer.parseInt(parts[1]);
        int second = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
        // Hour 24 is accepted only as exactly 24:00, which gives 86400. That is above any current
        // value, so "22:00"-"24:00" runs up to midnight.
        if (minute > 59 || second > 59 || hour > 24 || (hour == 24 && (minute > 0 || second > 0))) {
            return -1;
        }
        return hour * 3600 + minute * 60 + second;
    }
}
