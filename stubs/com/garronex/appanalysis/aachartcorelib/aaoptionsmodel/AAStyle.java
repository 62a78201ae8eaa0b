/*
 * Stand-in for AAChartCore's AAStyle (a chart library served by no registry): a text colour.
 */
package com.garronex.appanalysis.aachartcorelib.aaoptionsmodel;

public class AAStyle {
    public String color;

    public static AAStyle style(String color) {
        AAStyle style = new AAStyle();
        style.color = color;
        return style;
    }
}
