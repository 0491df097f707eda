/*
 * Collects screen width, dp-to-px conversion and fast double-click checks; each call delegates to
 * Util.
 */
package business.com.commonutils;

import android.app.Activity;
import android.content.Context;

/**
 * 屏幕尺寸与防重复点击
 */
public class Tools {

    public static boolean isFastDoubleClick() {
        return Util.isFastDoubleClick();
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getWindowWith(Activity activity) {
        return Util.getWindowsWidth(activity);
    }

    /**
     * Same conversion as DensityUtil.dip2px.
     */
    public static int dp2px(Context context, float dpValue) {
        return Util.dip2px(context, dpValue);
    }
}
