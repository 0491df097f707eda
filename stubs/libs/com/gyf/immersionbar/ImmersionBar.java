/*
 * Stand-in for ImmersionBar (com.gyf.immersionbar): the served 3.x takes only androidx fragments,
 * and the app passes support-library fragments. It does the same work for the members the app
 * calls: makes the status bar transparent, with the layout drawn beneath it, and pads the given
 * title bar by the status bar's height so its content stays below the bar.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {
    /** padding top and height of each title bar before it was padded, so padding is applied once */
    private static final Map<View, int[]> ORIGINAL_SIZES = new WeakHashMap<>();

    private final Activity activity;
    private View titleBar;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    /** Drops the settings made on this builder so far. */
    public ImmersionBar reset() {
        titleBar = null;
        return this;
    }

    public ImmersionBar titleBar(View view) {
        titleBar = view;
        return this;
    }

    public void init() {
        if (activity == null) {
            return;
        }
        transparentStatusBar(activity.getWindow());
        if (titleBar != null) {
            padTitleBar(titleBar, statusBarHeight(activity));
        }
    }

    private static void transparentStatusBar(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private static void padTitleBar(View view, int statusBarHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int[] original = ORIGINAL_SIZES.get(view);
        if (original == null) {
            original = new int[]{view.getPaddingTop(), params == null ? 0 : params.height};
            ORIGINAL_SIZES.put(view, original);
        }
        view.setPadding(view.getPaddingLeft(), original[0] + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
        // a fixed height grows by the status bar; wrap_content and match_parent follow the padding
        if (params != null && original[1] > 0) {
            params.height = original[1] + statusBarHeight;
            view.setLayoutParams(params);
        }
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
