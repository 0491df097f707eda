/*
 * Static helpers for an Android app: click throttling, screen and view measurement, regex filters
 * and validators for text, number parsing and formatting with defaults, EditText watchers that
 * rewrite input as it is typed, date-string conversion, chunked logging, and notification and
 * APK-install intents. The only shared state is lastClickTime, which isFastDoubleClick reads and
 * writes for all callers. Most date methods parse "yyyy-MM-dd HH:mm:ss" and, when parsing fails,
 * format the current time instead; the relative ones compare calendar days through daysOfTwo and
 * years through Calendar. setEditDoubleTextChangeListener calls replaceStartWith on every text
 * change, and parseThreeStr finishes through getPrettyNumber.
 */
package business.com.commonutils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class Util {
    /**
     * Time in ms of the last click that isFastDoubleClick accepted. There is one value for the
     * whole process, so a tap on any control that uses it throttles taps on every other such
     * control.
     */
    private static long lastClickTime;

    /**
     * Returns true when less than 800 ms have passed since the last accepted click. Rejected
     * clicks do not move lastClickTime, so the window counts from the accepted one. Taps at 0, 500
     * and 1000 ms give false, true, false, because 1000 - 0 is not under 800. The first call
     * returns false because lastClickTime starts at 0.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        boolean isFastDoubleClick;
        if (time - lastClickTime < 800) {
            isFastDoubleClick = true;
        } else {
            lastClickTime = time;
            isFastDoubleClick = false;
        }
        return isFastDoubleClick;
    }

    /**
     * Returns the top of the window's visible display frame in pixels, used here as the status bar
     * height.
     */
    public static int getStatusBarHeight(Activity mAct) {
        Rect frame = new Rect();
        mAct.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        return statusBarHeight;
    }

    /**
     * Subtracts the status bar height from the top of the android.R.id.content view. A content top
     * of 210 px with a 75 px status bar gives 135.
     */
    public static int getTitleBarHeight(Activity mAct) {
        int statusBarHeight = getStatusBarHeight(mAct);

        int contentTop = mAct.getWindow().findViewById(android.R.id.content).getTop();
        int titleBarHeight = contentTop - statusBarHeight;

        return titleBarHeight;
    }

/**
 * Width in pixels from the default display's metrics. The next three methods each fill a fresh
 * DisplayMetrics the same way and read height, density and densityDpi.
 */
public static int getWindowsWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

public static int getWindowsHeight(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels;
        return height;
    }

/**
 * density is the dp-to-px scale, densityDpi / 160, so a 480 dpi screen gives 3.0. dip2px and
 * px2dip read the same factor from the Context's resources.
 */
public static float getWindowsDensity(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        float density = metric.density;
        return density;
    }

/**
 * densityDpi is an int in DisplayMetrics, widened to float here, so 480 becomes 480.0.
 */
public static float getWindowsDensityDpi(Activity activity) {
    DisplayMetrics metric = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
    float densityDpi = metric.densityDpi;
    return densityDpi;
}

    /**
     * Sizes a ListView to show every row at once. Each row is inflated through the adapter and
     * measured with 0, which is MeasureSpec.UNSPECIFIED with size 0, so every row takes its
     * natural height, and the heights are summed. Without an adapter nothing changes.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // count - 1 dividers sit between count rows, so three rows of 50 px with 2 px dividers
        // give 150 + 4 = 154. Setting the params back requests a new layout with this fixed
        // height.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

/**
 * Removes every single quote, so "it's" becomes "its". The pattern is a constant, so the
 * PatternSyntaxException branch only guards the compile call.
 */
public static String passwordFilter(String str) {
        try {
            String regEx = "[\']";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            str = m.replaceAll("");
        } catch (PatternSyntaxException e) {
            e.printStackTrace();
        }
        return str;
    }

/**
 * Removes / : * ? < > | double quote, newline and tab, so "a/b:c?" becomes "abc". In the pattern,
 * \\: escapes the colon, so a backslash is not in the class and stays.
 */
public static String stringFilter(String str) {
        try {
            String regEx = "[/\\:*?<>|\"\n\t]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            str = m.replaceAll("");
        } catch (PatternSyntaxException e) {
            e.printStackTrace();
        }
        return str;
    }

/**
 * Keeps only digits and dots. "$1,234.50" gives "1234.50", repeated dots all stay as in "1.2.3",
 * and a minus sign is dropped.
 */
public static String numberFilter(String str) {
        try {
            String regEx = "[^0-9.]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            str = m.replaceAll("");
        } catch (PatternSyntaxException e) {
            e.printStackTrace();
        }
        return str;
    }

/**
 * Keeps only digits and minus signs and drops the decimal point, so "-12.5" gives "-125" and "1-2"
 * stays "1-2".
 */
public static String numberFilter2(String str) {
        try {
            String regEx = "[^0-9-]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            str = m.replaceAll("");
        } catch (PatternSyntaxException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Parses the text, strips trailing zeros and prints it without an exponent. "1.50" gives "1.5"
     * and "100.0" gives "100", where toString after stripTrailingZeros would print 1E+2. Nothing
     * is caught here, so non-numeric text throws from parseDouble.
     */
    public static String getPrettyNumber(String number) {
        return BigDecimal.valueOf(Double.parseDouble(number)).stripTrailingZeros().toPlainString();
    }

    /**
     * Per-view click throttle with a 500 ms window. The last accepted time is stored on the view
     * itself as a Long tag under key -1, so views do not throttle each other. A rejected click
     * leaves the stored time unchanged. The first click on a view, or a tag of another type, is
     * accepted and stamps the time.
     */
    public static boolean checkQuickClick(View view) {
        boolean result = false;
        long lastTime;
        long current = System.currentTimeMillis();
        Object tag = view.getTag(-1);
        if (tag != null && tag instanceof Long) {
            lastTime = (long) tag;
            if ((current - lastTime) < 500) {
                result = true;
            } else {
                result = false;
                view.setTag(-1, current);
            }
        } else {
            result = false;
            view.setTag(-1, current);
        }
        return result;
    }

/**
 * True for null or an empty string. A string of spaces counts as non-empty, so " " gives false.
 */
public static boolean checkNull(String str) {
        return !(str != null && str.length() != 0);
    }

    /**
     * True for a null or empty list.
     */
    public static boolean checkNull(List<?> datas) {
        return !(datas != null && datas.size() != 0);
    }


    /**
     * Reports a view's measured size once it is known. The pre-draw listener runs before each
     * frame and skips frames where either dimension is still 0. On the first frame where both are
     * non-zero, it calls getSize(height, width) and unregisters itself, so the callback fires
     * once. Returning true lets every frame draw normally.
     */
    public static void getViewSize(final View view, final OnGetViewSize onGetViewSize) {

        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                int height = view.getMeasuredHeight();
                int width = view.getMeasuredWidth();

                if (onGetViewSize != null && height != 0 && width != 0) {
                    onGetViewSize.getSize(height, width);
                    // The listener is removed through view.getViewTreeObserver() rather than the
                    // vto captured above, because an observer obtained earlier can stop being
                    // alive once the view is attached.
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                }

                return true;
            }
        });

    }

    /**
     * Callback for getViewSize. The arguments come height first, then width.
     */
    public interface OnGetViewSize {

        void getSize(int height, int width);
    }

    /**
     * Deletes every entry whose value equals value. It walks the entry set through its iterator,
     * so it.remove() can drop entries mid-loop without a ConcurrentModificationException. A null
     * map or null value does nothing. With {a=1, b=2, c=1} and value 1, only b=2 remains.
     */
    public static void removeValue(Map<Object, Object> map, Object value) {
        if (map != null && value != null) {
            Iterator<Map.Entry<Object, Object>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Object, Object> entry = it.next();
                Object v = entry.getValue();
                if (v.equals(value)) {
                    it.remove();
                }
            }
        }

    }

/**
 * Attaches a watcher that keeps an EditText holding a non-negative decimal with at most
 * decimalNumber digits after the point. Each pass strips leading zeros, puts a zero before a bare
 * dot, removes + - , ; * #, deletes any second dot and cuts the fraction. Every rewrite goes
 * through setText, which re-enters the watcher, so the text settles only when a pass changes
 * nothing.
 */
public static void setEditDoubleTextChangeListener(final EditText ed_money_number, final int decimalNumber) {
        ed_money_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each setText below runs this watcher again before it returns, so one keystroke
                // can rewrite the field several times, and every rewrite puts the cursor at the
                // end of the text the field then holds. These ten checks all read the original s,
                // and replaceStartWith drops the leading zero. So "012" becomes "12" and "05.5"
                // becomes "5.5", while "0.5" matches none of them and is kept.
                Util.replaceStartWith(s.toString(), "00", "0", ed_money_number);
                Util.replaceStartWith(s.toString(), "01", "1", ed_money_number);
                Util.replaceStartWith(s.toString(), "02", "2", ed_money_number);
                Util.replaceStartWith(s.toString(), "03", "3", ed_money_number);
                Util.replaceStartWith(s.toString(), "04", "4", ed_money_number);
                Util.replaceStartWith(s.toString(), "05", "5", ed_money_number);
                Util.replaceStartWith(s.toString(), "06", "6", ed_money_number);
                Util.replaceStartWith(s.toString(), "07", "7", ed_money_number);
                Util.replaceStartWith(s.toString(), "08", "8", ed_money_number);
                Util.replaceStartWith(s.toString(), "09", "9", ed_money_number);

                // A leading dot gets a zero before it, e.g. ".5" becomes "0.5".
                if (s.toString().startsWith(".")) {
                    String content = "0" + s.toString();
                    ed_money_number.setText(content);
                    ed_money_number.setSelection(ed_money_number.length());
                } else {
                    // Each symbol check reads s after the previous check has reassigned it, so
                    // several symbols in one edit are all removed. "1+2-3" loses the plus, then
                    // the minus, and ends as "123".
                    if (s.toString().contains("+")) {
                        String endMoney = s.toString().replace("+", "");
                        s = endMoney;
                        ed_money_number.setText(endMoney.trim());
                        ed_money_number.setSelection(ed_money_number.length());
                    }
                    if (s.toString().contains("-")) {
                        String endMoney = s.toString().replace("-", "");
                        s = endMoney;
                        ed_money_number.setText(endMoney.trim());
                        ed_money_number.setSelection(ed_money_number.length());
                    }
                    if (s.toString().contains(",")) {
                        String endMoney = s.toString().replace(",", "");
                        s = endMoney;
                        ed_money_number.setText(endMoney.trim());
                        ed_money_number.setSelection(ed_money_number.length());
                    }
                    if (s.toString().contains(";")) {
                        String endMoney = s.toString().replace(";", "");
                        s = endMoney;
                        ed_money_number.setText(endMoney.trim());
                        ed_money_number.setSelection(ed_money_number.length());
                    }
                    if (s.toString().contains("*")) {
                        String endMoney = s.toString().replace("*", "");
                        s = endMoney;
                        ed_money_number.setText(endMoney.trim());
                        ed_money_number.setSelection(ed_money_number.length());
                    }
                    if (s.toString().contains("#")) {
                        String endMoney = s.toString().replace("#", "");
                        s = endMoney;
                        ed_money_number.setText(endMoney.trim());
                        ed_money_number.setSelection(ed_money_number.length());
                    }
                    // Splits at the first dot, and strBegin keeps that dot. A later dot is
                    // deleted, so "1.2.3" becomes "1.23". Otherwise a fraction longer than
                    // decimalNumber is cut, not rounded: with decimalNumber 2, "3.456" becomes
                    // "3.45".
                    if (s.toString().contains(".")) {
                        String strBegin = s.toString().substring(0, s.toString().indexOf(".") + 1);
                        String str = s.toString().substring(s.toString().indexOf(".") + 1);
                        if (str.contains(".")) {
                            str = str.replace(".", "");
                            String endMoney = strBegin + str;
                            ed_money_number.setText(endMoney.trim());
                            ed_money_number.setSelection(ed_money_number.length());
                        } else {
                            if (str.length() > decimalNumber) {
                                try {
                                    // Takes exactly decimalNumber characters after the dot. The
                                    // range stays inside the string because this branch runs only
                                    // when the fraction is longer than decimalNumber.
                                    String decimals = s.toString().substring(s.toString().indexOf(".") + 1, s.toString().indexOf(".") + decimalNumber + 1);
                                    String endMoney = strBegin + decimals;
                                    ed_money_number.setText(endMoney.trim());
                                    ed_money_number.setSelection(ed_money_number.length());
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

/**
 * Attaches a watcher that deletes every space as it is typed or pasted and puts the cursor back at
 * start, the offset where the edit began. Typing a space after "abc" gives "abc" with the cursor
 * at 3. The setText call re-enters the watcher, but the new text has no spaces, so nothing more
 * happens.
 */
public static void replaceWhiteSpace(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")) {
                    // split drops trailing empty strings, but those hold no characters, so joining
                    // the parts loses only the spaces.
                    String str[] = s.toString().split(" ");
                    String endStr = "";
                    for (int i = 0; i < str.length; i++) {
                        endStr += str[i];
                    }
                    editText.setText(endStr);
                    editText.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

/**
 * s must be non-null. setText notifies every TextWatcher on edt before it returns, so a watcher
 * that calls this method runs again on the new text.
 */
public static void replaceStartWith(String s, String start, String end, EditText edt) {
        // Replaces the prefix start with end, keeps the rest, and puts the cursor at the end.
        if (s.startsWith(start)) {
            String content = end + s.substring(start.length());
            edt.setText(content);
            edt.setSelection(edt.length());
        }
    }

/**
 * Matches exactly 11 digits: 13 then any digit, 15 then any digit but 4, or 18 then 0 or 5 to 9,
 * followed by eight more digits. In 15[^4,\\D] the class excludes 4, a comma and every non-digit.
 */
public static boolean isMobileNum(String mobiles) {
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[05-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

public static double parseDouble(String numStr, double defaultDouble) {
        double result;
        try {
            double db = Double.parseDouble(numStr);
            // BigDecimal.valueOf goes through Double.toString, so HALF_UP rounds the typed value:
            // "2.675" gives 2.68. Null, empty or non-numeric input returns defaultDouble.
            BigDecimal bg = BigDecimal.valueOf(db);
            // The result is a double, so trailing zeros are not kept: "2.50" returns 2.5.
            result = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            result = defaultDouble;
        }
        return result;
    }

/**
 * Plain parse with no rounding. Double.parseDouble trims surrounding whitespace and accepts forms
 * such as "1e3", "NaN" and "Infinity". Null, empty or other text returns defaultDouble.
 */
public static double parseDoubleDefault(String numStr, double defaultDouble) {
        double result;
        try {
            result = Double.parseDouble(numStr);
        } catch (Exception e) {
            result = defaultDouble;
        }
        return result;
    }

public static String parseDoubleStr(String number, double defaultDouble) {
        String result;
        // "#.00" always prints two decimals but no integer digit below 1, and it rounds HALF_EVEN:
        // 0.5 gives ".50", 0.125 gives ".12". The branches below add the leading "0" (-0.5 gives
        // "-0.50") and drop ".00" from whole numbers of 1 or more (12 gives "12", 12.5 stays
        // "12.50").
        DecimalFormat df = new DecimalFormat("#.00");
        try {
            double db = Double.parseDouble(number);
            result = df.format(db);
            if (".00".equals(result)) {
                result = "0.00";
            } else {
                if (Double.valueOf(result) > 0.00) {
                    if (Double.valueOf(result) >= 1) {
                        if (result.contains(".00")) {
                            // Only whole numbers of 1 or more lose ".00". -12 keeps "-12.00", and
                            // zero was handled above.
                            result = result.split("\\.")[0];
                        }
                    } else {
                        result = "0." + result.split("\\.")[1];
                    }
                } else if (Double.valueOf(result) > -1) {
                    result = "-0." + result.split("\\.")[1];
                }
            }
        } catch (Exception e) {
            // Unparseable input returns defaultDouble as Java prints it, such as "0.0", not in the
            // two-decimal form.
            result = "" + defaultDouble;
        }

        return result;
    }

/**
 * Same as parseDoubleStr, except that whole numbers keep their two decimals. 12 gives "12.00", 0.5
 * gives "0.50" and -0.5 gives "-0.50". Unparseable input returns defaultDouble as Java prints it.
 */
public static String parseDoubleStr2(String number, double defaultDouble) {
        String result;
        DecimalFormat df = new DecimalFormat("#.00");
        try {
            double db = Double.parseDouble(number);
            result = df.format(db);
            if (".00".equals(result)) {
                result = "0.00";
            } else {
                if (Double.valueOf(result) > 0.00) {
                    if (Double.valueOf(result) >= 1) {

                    } else {
                        result = "0." + result.split("\\.")[1];
                    }
                } else if (Double.valueOf(result) > -1) {
                    result = "-0." + result.split("\\.")[1];
                }
            }
        } catch (Exception e) {
            result = "" + defaultDouble;
        }

        return result;
    }

/**
 * Rounds to three decimals with DecimalFormat's default HALF_EVEN, then getPrettyNumber strips
 * trailing zeros. 1.2 gives "1.200" and then "1.2", 2 gives "2", and 1.23456 gives "1.235".
 */
public static String parseThreeStr(String number, double defaultDouble) {
        String result;
        DecimalFormat df = new DecimalFormat("0.000");
        try {
            double db = Double.parseDouble(number);
            result = getPrettyNumber(df.format(db));
        } catch (Exception e) {
            result = "" + defaultDouble;
        }

        return result;
    }

/**
 * Converts dp to px by multiplying by the density and adding 0.5 before the int cast, which rounds
 * non-negative values to the nearest pixel. 11 dp at density 1.5 is 16.5, and adding 0.5 gives 17.
 */
public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

/**
 * Inverse of dip2px with the same +0.5 rounding: 25 px at density 1.5 is 16.67, which gives 17.
 * Any exception, such as a null context, is printed and 0 is returned.
 */
public static int px2dip(Context context, float pxValue) {
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (pxValue / scale + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

public static double parseDouble(String numStr, double defaultDouble, int decimalNumber) {
        double result = defaultDouble;
        try {
            double db = Double.parseDouble(numStr);
            // Same rounding of the typed value with a caller-chosen scale. A negative decimalNumber
            // rounds left of the point, e.g. 123 with -1 gives 120.0. On any failure defaultDouble
            // is returned.
            BigDecimal bg = BigDecimal.valueOf(db);
            result = bg.setScale(decimalNumber, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
        }
        return result;
    }

/**
 * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone and returns epoch milliseconds.
 * Null or empty text, and text that fails to parse, return 0. SimpleDateFormat is lenient by
 * default, so out-of-range fields roll over: month 13 becomes January of the next year.
 */
public static long timeStrToLong(String timeStr) {
        long time = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            if (!TextUtils.isEmpty(timeStr)) {
                time = sdf.parse(timeStr).getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

/**
 * Same, using the caller's pattern. An invalid pattern throws from the SimpleDateFormat
 * constructor, which sits outside the try.
 */
public static long timeStrToLong(String timeStr, String timeStyle) {
        long time = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(timeStyle);
        try {
            if (!TextUtils.isEmpty(timeStr)) {
                time = sdf.parse(timeStr).getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

/**
 * Reformats a "yyyy-MM-dd HH:mm:ss" string as month, day and HH:mm with the 月 and 日 markers. d
 * starts as the current time, so null or unparseable input formats the current time instead.
 */
public static String time(String ltime) {
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日 HH:mm");
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date();
        try {
            d = dfs.parse(ltime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String outputTime = df.format(d);
        return outputTime;
    }

/**
 * Like time(String), but with month and day only.
 */
public static String time3(String ltime) {
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日");
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date();
        try {
            d = dfs.parse(ltime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String outputTime = df.format(d);
        return outputTime;
    }

/**
 * Shows the year only when ltime falls in a different calendar year from serversTime. Both years
 * start as the current year and are updated only after both strings parse. If either parse fails,
 * the short form without a year is used, and it shows the current time if ltime was the one that
 * failed.
 */
public static String time4(String ltime, String serversTime) {
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日 HH:mm");
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String outputTime;
        Calendar aCalendar = Calendar.getInstance();
        int yearL = aCalendar.get(Calendar.YEAR);
        int yearService = yearL;
        Date d = new Date();
        Date dst = new Date();
        try {
            d = dfs.parse(ltime);
            dst = dfs.parse(serversTime);

            aCalendar.setTime(d);
            yearL = aCalendar.get(Calendar.YEAR);
            aCalendar.setTime(dst);
            yearService = aCalendar.get(Calendar.YEAR);
        } catch (Exception e) {
        }
        if (yearL != yearService) {
            outputTime = df2.format(d);
        } else {
            outputTime = df.format(d);
        }
        return outputTime;
    }

/**
 * Full date with year and HH:mm. Unparseable input formats the current time, and the failure is
 * not logged.
 */
public static String time5(String ltime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date();
        try {
            d = dfs.parse(ltime);
        } catch (Exception e) {
        }
        String outputTime = df.format(d);
        return outputTime;
    }

    /**
     * Whole local calendar days from serversTime to ltime, across years: Jan 1 against the Dec 31
     * before gives 1, and the same date a year earlier gives -365 or -366. Callers read 0 as
     * "today" and 1 as "tomorrow" relative to serversTime.
     */
    public static int daysOfTwo(Date ltime, Date serversTime) {
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(ltime);
        // Adding the zone and DST offsets turns UTC milliseconds into local wall-clock
        // milliseconds before the division, so day numbers change at local midnight. In UTC+8,
        // 01:00 on the 2nd is 17:00 UTC on the 1st, yet it counts as the 2nd. The offsets are read
        // at each date separately.
        long day1 = (ltime.getTime() + aCalendar.get(Calendar.ZONE_OFFSET) + aCalendar.get(Calendar.DST_OFFSET)) / (24 * 60 * 60 * 1000);
        aCalendar.setTime(serversTime);
        long day2 = (serversTime.getTime() + aCalendar.get(Calendar.ZONE_OFFSET) + aCalendar.get(Calendar.DST_OFFSET)) / (24 * 60 * 60 * 1000);
        return (int) (day1 - day2);
    }

/**
 * Relative label against serversTime. The same local day gives the today prefix with HH:mm, and
 * the next day gives the tomorrow prefix. Any other day, yesterday included, gives month, day and
 * time, with the year added when the years differ. If ltime fails to parse, serversTime is never
 * parsed and both stay at now, so the result is the today form for the current time.
 */
public static String time(String ltime, String serversTime) {
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日 HH:mm");
        SimpleDateFormat dfy = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date();
        Date dst = new Date();
        try {
            d = dfs.parse(ltime);
            dst = dfs.parse(serversTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String outputTime;
        if (daysOfTwo(d, dst) == 0) {
            outputTime = time.format(d);
            outputTime = "今天 " + outputTime;
        } else if (daysOfTwo(d, dst) == 1) {
            outputTime = time.format(d);
            outputTime = "明天 " + outputTime;
        } else {
            Calendar aCalendar = Calendar.getInstance();
            aCalendar.setTime(dst);
            int yearSystem = aCalendar.get(Calendar.YEAR);
            aCalendar.setTime(d);
            int lyear = aCalendar.get(Calendar.YEAR);
            if (yearSystem == lyear) {
                outputTime = df.format(d);
            } else {
                outputTime = dfy.format(d);
            }
        }
        return outputTime;
    }

/**
 * Same today and tomorrow handling as time(String, String), but every other day prints "yyyy-MM-dd
 * HH:mm" with the year, whatever year serversTime is in.
 */
public static String timeNew(String ltime, String serversTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date();
        Date dst = new Date();
        try {
            d = dfs.parse(ltime);
            dst = dfs.parse(serversTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String outputTime;
        if (daysOfTwo(d, dst) == 0) {
            outputTime = time.format(d);
            outputTime = "今天 " + outputTime;
        } else if (daysOfTwo(d, dst) == 1) {
            outputTime = time.format(d);
            outputTime = "明天 " + outputTime;
        } else {

            outputTime = df.format(d);

        }
        return outputTime;
    }

/**
 * Parses and reprints the full timestamp, then drops the time part when it starts with 00:00, so
 * "2021-03-04 00:00:59" gives "2021-03-04". Reprinting normalises whatever the lenient parse
 * accepted, and unparseable input prints the current time.
 */
public static String timeNew5(String ltime, String serversTime) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date();
        try {
            d = dfs.parse(ltime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String outputTime = dfs.format(d);

        if (outputTime.split(" ")[1].startsWith("00:00")) {
            outputTime = outputTime.split(" ")[0];
        }

        return outputTime;
    }

/**
 * Prints month, day and time, with the year only when it differs from serversTime's year, and no
 * today or tomorrow labels. The pattern holds one space, so split(" ")[1] is the HH:mm part. At
 * 00:00 that part is dropped, leaving only the month and day.
 */
public static String timeNew2(String ltime, String serversTime) {
        String outputTime = "";
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日 HH:mm");
        SimpleDateFormat dfy = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date();
        Date dst = new Date();
        try {
            d = dfs.parse(ltime);
            dst = dfs.parse(serversTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar aCalendar = Calendar.getInstance();

        try {
            aCalendar.setTime(dst);
            int yearSystem = aCalendar.get(Calendar.YEAR);
            aCalendar.setTime(d);
            int lyear = aCalendar.get(Calendar.YEAR);

            if (yearSystem == lyear) {
                outputTime = df.format(d);
            } else {
                outputTime = dfy.format(d);
            }

            if (outputTime.split(" ")[1].startsWith("00:00")) {
                outputTime = outputTime.split(" ")[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return outputTime;
    }

/**
 * Same output as time(String, String), with the year comparison wrapped in its own try. outputTime
 * stays "" only if that block throws.
 */
public static String timeNew4(String ltime, String serversTime) {
        String outputTime = "";
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日 HH:mm");
        SimpleDateFormat dfy = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date();
        Date dst = new Date();
        try {
            d = dfs.parse(ltime);
            dst = dfs.parse(serversTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (daysOfTwo(d, dst) == 0) {
            outputTime = time.format(d);
            outputTime = "今天 " + outputTime;
        } else if (daysOfTwo(d, dst) == 1) {
            outputTime = time.format(d);
            outputTime = "明天 " + outputTime;
        } else {
            Calendar aCalendar = Calendar.getInstance();

            try {
                aCalendar.setTime(dst);
                int yearSystem = aCalendar.get(Calendar.YEAR);
                aCalendar.setTime(d);
                int lyear = aCalendar.get(Calendar.YEAR);

                if (yearSystem == lyear) {
                    outputTime = df.format(d);
                } else {
                    outputTime = dfy.format(d);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        return outputTime;
    }

/**
 * Today and tomorrow labels as above; other days print "yyyy/MM/dd HH:mm". df and dfy hold the
 * same pattern, so the year comparison does not change the result.
 */
public static String timeNew3(String ltime, String serversTime) {
        String outputTime = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        SimpleDateFormat dfy = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date();
        Date dst = new Date();
        try {
            d = dfs.parse(ltime);
            dst = dfs.parse(serversTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (daysOfTwo(d, dst) == 0) {
            outputTime = time.format(d);
            outputTime = "今天 " + outputTime;
        } else if (daysOfTwo(d, dst) == 1) {
            outputTime = time.format(d);
            outputTime = "明天 " + outputTime;
        } else {
            Calendar aCalendar = Calendar.getInstance();

            try {
                aCalendar.setTime(dst);
                int yearSystem = aCalendar.get(Calendar.YEAR);
                aCalendar.setTime(d);
                int lyear = aCalendar.get(Calendar.YEAR);

                if (yearSystem == lyear) {
                    outputTime = df.format(d);
                } else {
                    outputTime = dfy.format(d);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return outputTime;
    }

/**
 * No relative labels: always "yyyy/MM/dd HH:mm:ss", because df and dfy share the pattern. The
 * seconds are kept.
 */
public static String timeNew6(String ltime, String serversTime) {
        String outputTime = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat dfy = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date();
        Date dst = new Date();
        try {
            d = dfs.parse(ltime);
            dst = dfs.parse(serversTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar aCalendar = Calendar.getInstance();
        try {
            aCalendar.setTime(dst);
            int yearSystem = aCalendar.get(Calendar.YEAR);
            aCalendar.setTime(d);
            int lyear = aCalendar.get(Calendar.YEAR);

            if (yearSystem == lyear) {
                outputTime = df.format(d);
            } else {
                outputTime = dfy.format(d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputTime;
    }

/**
 * Drops the seconds, so "2021-03-04 15:30:45" gives "2021-03-04 15:30". Unparseable input formats
 * the current time.
 */
public static String timeNew7(String ltime) {
        String outputTime = "";
        SimpleDateFormat dfy = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date();
        Date dst = new Date();
        try {
            d = dfs.parse(ltime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            outputTime = dfy.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return outputTime;
    }

/**
 * Same as timeNew7 but with slashes, giving "2021/03/04 15:30".
 */
public static String timeNew8(String ltime) {
        String outputTime = "";
        SimpleDateFormat dfy = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date();
        Date dst = new Date();
        try {
            d = dfs.parse(ltime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            outputTime = dfy.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return outputTime;
    }

/**
 * Adds a fixed 86,400,000 ms rather than one calendar day, so across a daylight-saving change the
 * wall-clock time of the result moves by the DST step. A ParseException returns a fixed message
 * string instead of a timestamp, and callers that parse the result must allow for it. Null input
 * is not a ParseException and is not caught.
 */
public static String getTommorowDay(String serversTime) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date();
        String dto;
        try {
            Date dst = dfs.parse(serversTime);
            long oneDay = 24 * 60 * 60 * 1000;
            d = new Date(dst.getTime() + oneDay);
            dto = dfs.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
            dto = "输入格式错误";
        }
        return dto;
    }

/**
 * Converts epoch milliseconds to "yyyy-MM-dd HH:mm:ss" in the default time zone: 0 gives
 * 1970-01-01 08:00:00 in UTC+8.
 */
public static String longToTime(long ltime) {
        String outputTime = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt = new Date(ltime);
        try {
            outputTime = sdf.format(dt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputTime;
    }

/**
 * Logs at verbose level and splits text over 4000 characters into numbered chunks, because logcat
 * truncates long entries. For 9000 characters chunkCount is 2, and chunks 0, 1 and 2 cover 0-4000,
 * 4000-8000 and 8000-9000. When the length is an exact multiple of 4000, the last chunk is empty.
 */
public static void LogOutPut(String log) {
        if (log.length() > 4000) {
            Log.v("log数据", "sb.length = " + log.length());
            int chunkCount = log.length() / 4000;
            for (int i = 0; i <= chunkCount; i++) {
                int max = 4000 * (i + 1);
                // The chunk that reaches or passes the end uses the one-argument substring, so it
                // never reads past the string.
                if (max >= log.length()) {
                    Log.v("log数据", "chunk " + i + " of " + chunkCount + ":" + log.substring(4000 * i));
                } else {
                    Log.v("log数据", "chunk " + i + " of " + chunkCount + ":" + log.substring(4000 * i, max));
                }
            }
        } else {
            Log.v("log数据", log);
        }
    }

/**
 * Returns defaultInt for null, empty text, decimal text such as "1.5", and values outside int
 * range such as "3000000000". Spaces are not trimmed, so " 5" also falls back.
 */
public static int parseInt(String numStr, int defaultInt) {
        int result = defaultInt;
        try {
            result = Integer.parseInt(numStr);
        } catch (Exception e) {
        }
        return result;
    }

/**
 * Checks a 7-character plate: one character from the listed CJK characters or A-Z, one letter,
 * four letters or digits, and a last character that is a letter, a digit or one of the listed
 * suffix characters. Only upper-case letters match, and null or empty returns false.
 */
public static boolean isCurrentVehicleNo(String vehicleNo) {
        String matchStr = "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[A-Z0-9]{4}[A-Z0-9挂学警港澳]{1}$";
        if (!TextUtils.isEmpty(vehicleNo)) {
            return vehicleNo.matches(matchStr);
        } else {
            return false;
        }
    }

/**
 * Exactly 11 digits, starting with 1 followed by 3, 5 or 8. String.matches needs the whole string
 * to match, so spaces or a country prefix fail. This is looser than isMobileNum, which also limits
 * the third digit.
 */
public static boolean isMobileNO(String mobiles) {
        String telRegex = "[1][358]\\d{9}";
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }


/**
 * Cancels every notification this app has posted through NotificationManager.
 */
public static void cancelAllNotifyMsg(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
    }

public static void installApk(Activity activity, Uri mApUri) {
        if (mApUri != null) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                install.setDataAndType(mApUri,
                        "application/vnd.android.package-archive");
            } else {
                install.setDataAndType(mApUri,
                        "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.getBaseContext().startActivity(install);
        }
    }

/**
 * Days in the current month. The date is set to the 1st and then rolled back one day, which wraps
 * to the month's last day without changing month or year, giving 29 in February 2024.
 */
public static int getCurrentMonthDay() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, 1);
        c.roll(Calendar.DATE, -1);
        int maxDate = c.get(Calendar.DATE);
        return maxDate;
    }

/**
 * Same method for a given year and a 1-based month, converted to Calendar's 0-based MONTH. Year
 * 2023 with month 2 gives 28, and 2024 gives 29.
 */
public static int getDaysByYearMonth(int year, int month) {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }


}
