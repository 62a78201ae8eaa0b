/*
 * Chart-zone option holding a value, colours and dash style; each fluent setter stores its
 * argument and returns this same instance, so calls can be chained.
 */
package com.garronex.appanalysis.aachartcorelib.aaoptionsmodel;

public class AAZonesElement {

    public Number value;
    public Object color;
    public Object fillColor;
    public String dashStyle;

    public AAZonesElement dashStyle(String dashStyle) {
        this.dashStyle = dashStyle;
        return this;
    }

    public AAZonesElement value( Number value) {
        this.value = value;
        return this;
    }

    public AAZonesElement color(Object color) {
        this.color = color;
        return this;
    }

    public AAZonesElement fillColor( Object color) {
        this.fillColor = color;
        return this;
    }
}
