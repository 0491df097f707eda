/*
 * Stand-in for the Gloading library (com.billy.android.loading), which no registry serves: it keeps
 * the default adapter that draws the loading, failed and empty views of a status.
 */
package com.billy.android.loading;

import android.content.Context;
import android.view.View;

public class Gloading {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_LOAD_FAILED = 3;
    public static final int STATUS_EMPTY_DATA = 4;

    private static Adapter defaultAdapter;

    /**
     * Draws the view shown for a status; convertView is the view it gave before, or null.
     */
    public interface Adapter {
        View getView(Context context, View convertView, int status);
    }

    public static void initDefault(Adapter adapter) {
        defaultAdapter = adapter;
    }

    public static Adapter getDefault() {
        return defaultAdapter;
    }
}
