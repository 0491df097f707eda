/*
 * Converts dp to pixels by delegating to Util.dip2px.
 */
package business.com.commonutils;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return Util.dip2px(context, dpValue);
    }
}
