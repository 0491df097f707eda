/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting), a chart renderer: a
 * horizontal reference line at one value of an axis. Added for the app's LineChartManager.
 */
package com.github.mikephil.charting.components;

public class LimitLine {
    private final float limit;

    public LimitLine(float limit) {
        this.limit = limit;
    }

    public float getLimit() {
        return limit;
    }
}
