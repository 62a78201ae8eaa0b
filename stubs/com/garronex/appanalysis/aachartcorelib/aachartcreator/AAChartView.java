/*
 * Stand-in for AAChartCore's AAChartView, which draws with Highcharts in a WebView, a renderer
 * that is not rebuilt here: it keeps the model it is handed and lists each series' names and
 * values, with a square in the slice's theme colour.
 */
package com.garronex.appanalysis.aachartcorelib.aachartcreator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one text line per series name and one per {name, value} row, with a square coloured from
 * colorsTheme in turn, where AAChartCore draws a Highcharts chart in a WebView;
 * isClearBackgroundColor is stored but not drawn.
 */
public class AAChartView extends View {
    public AAChartModel chartModel;
    public Boolean isClearBackgroundColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void aa_drawChartWithChartModel(AAChartModel chartModel) {
        this.chartModel = chartModel;
        invalidate();
    }

    public void setIsClearBackgroundColor(Boolean isClearBackgroundColor) {
        this.isClearBackgroundColor = isClearBackgroundColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (chartModel == null || chartModel.series == null) return;
        float line = paint.getTextSize() * 1.6f, y = line;
        int row = 0;
        for (Object series : chartModel.series) {
            AASeriesElement element = (AASeriesElement) series;
            paint.setColor(chartModel.axesTextColor != null ? Color.parseColor(chartModel.axesTextColor) : Color.DKGRAY);
            canvas.drawText(String.valueOf(element.name), 8, y, paint);
            y += line;
            for (Object data : element.data) {
                Object[] slice = (Object[]) data;
                Object[] colors = chartModel.colorsTheme;
                paint.setColor(colors != null ? Color.parseColor((String) colors[row++ % colors.length]) : Color.GRAY);
                canvas.drawRect(8, y - paint.getTextSize(), 8 + paint.getTextSize(), y, paint);
                paint.setColor(chartModel.axesTextColor != null ? Color.parseColor(chartModel.axesTextColor) : Color.DKGRAY);
                canvas.drawText(slice[0] + ": " + slice[1], 16 + paint.getTextSize(), y, paint);
                y += line;
            }
        }
    }
}
