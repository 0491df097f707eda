/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting), a chart renderer: the
 * description text of a chart.
 */
package com.github.mikephil.charting.components;

public class Description {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
