/*
 * Stand-in for AAChartCore's AAChartModel (a chart library served by no registry): keeps what it
 * is given; each setter returns this.
 */
package com.garronex.appanalysis.aachartcorelib.aachartcreator;

import com.garronex.appanalysis.aachartcorelib.aaoptionsmodel.AAStyle;

/**
 * Chained setters store chart options and return this; only seven of AAChartCore's many model
 * options exist in this stub.
 */
public class AAChartModel {
    public String chartType;
    public Boolean dataLabelsEnabled;
    public Object[] colorsTheme;
    public Object[] series;
    public Object backgroundColor;
    public String axesTextColor;
    public AAStyle dataLabelsStyle;

    public AAChartModel chartType(String chartType) {
        this.chartType = chartType;
        return this;
    }

    public AAChartModel dataLabelsEnabled(Boolean dataLabelsEnabled) {
        this.dataLabelsEnabled = dataLabelsEnabled;
        return this;
    }

    public AAChartModel colorsTheme(Object[] colorsTheme) {
        this.colorsTheme = colorsTheme;
        return this;
    }

    public AAChartModel series(Object[] series) {
        this.series = series;
        return this;
    }

    public AAChartModel backgroundColor(Object backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public AAChartModel axesTextColor(String axesTextColor) {
        this.axesTextColor = axesTextColor;
        return this;
    }

    public AAChartModel dataLabelsStyle(AAStyle dataLabelsStyle) {
        this.dataLabelsStyle = dataLabelsStyle;
        return this;
    }
}
