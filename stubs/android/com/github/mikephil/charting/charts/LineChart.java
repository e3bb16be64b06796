// Stand-in for MPAndroidChart 2.x: a small line chart. It draws each data set as a polyline with
// its points, x by the entry's label index and y scaled between the smallest and largest value,
// with the value labels the data's formatter gives. Touch, drag and zoom are not handled.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private LineData data;
    private String description = "";
    private boolean drawGridBackground = true;
    private boolean drawBorders;
    private OnChartValueSelectedListener listener;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stored but never called, since no touch is handled here, so no point selection is ever
     * reported, unlike MPAndroidChart.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /**
     * Stored only: onDraw never paints it, whereas MPAndroidChart draws the description text on
     * the chart.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stored only: onDraw draws no border, unlike MPAndroidChart.
     */
    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Forgets a selected point; none is kept here. */
    public void resetTracking() {
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    /**
     * Paints only the grey background, the lines, the circles and the value labels, and takes no
     * settings from the axes or legend the getters hand out. MPAndroidChart also draws the axes,
     * grid lines and legend.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float pad = 12f * getResources().getDisplayMetrics().density;
        if (drawGridBackground) canvas.drawColor(Color.rgb(240, 240, 240));
        if (data == null || w <= 2 * pad || h <= 2 * pad) return;
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getYVals()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (min > max) return;
        if (max == min) max = min + 1;
        int count = Math.max(2, data.getXVals().size());
        float left = getPaddingLeft() + pad, top = getPaddingTop() + pad;
        float width = w - 2 * pad, height = h - 2 * pad;
        paint.setTextSize(10f * getResources().getDisplayMetrics().density);
        for (int s = 0; s < data.getDataSets().size(); s++) {
            ILineDataSet set = data.getDataSets().get(s);
            float px = 0, py = 0;
            for (int i = 0; i < set.getYVals().size(); i++) {
                Entry e = set.getYVals().get(i);
                float x = left + width * e.getXIndex() / (count - 1);
                float y = top + height * (1 - (e.getVal() - min) / (max - min));
                if (i > 0) {
                    paint.setColor(set.getColor());
                    paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
                    canvas.drawLine(px, py, x, y, paint);
                }
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * getResources().getDisplayMetrics().density, paint);
                if (data.getValueFormatter() != null) {
                    canvas.drawText(data.getValueFormatter().getFormattedValue(e.getVal(), e, s, null), x, y - pad / 2, paint);
                }
                px = x;
                py = y;
            }
        }
    }
}
