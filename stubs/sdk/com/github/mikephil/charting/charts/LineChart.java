// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the registry): only the
// members that the elevation chart calls. It keeps the chart's data and draws its lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private boolean touchEnabled = true;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public Legend getLegend() { return legend; }

    public Description getDescription() { return description; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    /**
     * Only stores the flag, which nothing in this stub reads; in MPAndroidChart it turns off touch
     * gestures such as dragging and zooming.
     */
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public LineData getData() { return data; }

    public void setData(LineData data) { this.data = data; }

    /** The chart shows all its data: the lowest x is the data's. */
    public float getLowestVisibleX() { return data == null ? 0f : data.getXMin(); }

    public float getHighestVisibleX() { return data == null ? 0f : data.getXMax(); }

    /** The bottom of the value axis: the lowest value, or 0 when all values are above it. */
    public float getYBottom() { return data == null ? 0f : Math.min(0f, data.getYMin()); }

    public float getYTop() {
        Float max = axisLeft.getAxisMaximum();
        return max != null ? max : (data == null ? 0f : data.getYMax());
    }

    /** Where an entry lies on the view, in pixels. */
    public float[] pixelsOf(Entry entry) {
        float xRange = Math.max(getHighestVisibleX() - getLowestVisibleX(), Float.MIN_VALUE);
        float yRange = Math.max(getYTop() - getYBottom(), Float.MIN_VALUE);
        float x = (entry.getX() - getLowestVisibleX()) / xRange * getWidth();
        float y = getHeight() - (entry.getY() - getYBottom()) / yRange * getHeight();
        return new float[] {x, y};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        // Only two axis lines and one path per data set are drawn, whereas MPAndroidChart also
        // draws labels, grid lines, legend, description and, by default, a circle at each entry.
        if (xAxis.isDrawAxisLineEnabled() || axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getTextColor());
            paint.setStrokeWidth(1f);
            canvas.drawLine(0, getHeight(), getWidth(), getHeight(), paint);
            canvas.drawLine(0, 0, 0, getHeight(), paint);
        }
        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (Entry entry : set.getEntries()) {
                float[] point = pixelsOf(entry);
                if (path.isEmpty()) path.moveTo(point[0], point[1]); else path.lineTo(point[0], point[1]);
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, paint);
        }
    }
}
