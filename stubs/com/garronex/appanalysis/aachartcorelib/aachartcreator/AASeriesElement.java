/*
 * Stand-in for AAChartCore's AASeriesElement (a chart library served by no registry): one data
 * series; data rows are {name, value}. Each setter returns this.
 */
package com.garronex.appanalysis.aachartcorelib.aachartcreator;

public class AASeriesElement {
    public String type;
    public Object[] data;
    public String name;

    public AASeriesElement type(String type) {
        this.type = type;
        return this;
    }

    public AASeriesElement data(Object[] data) {
        this.data = data;
        return this;
    }

    public AASeriesElement name(String name) {
        this.name = name;
        return this;
    }
}
