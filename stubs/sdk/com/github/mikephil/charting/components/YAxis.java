// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the registry): only the
// members that the elevation chart calls. It keeps the chart's data and draws its lines.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /**
     * The library's getter gives a float, never null.
     */
    private Float axisMaximum;

    /** The top of the axis, or null when the data's highest value is. */
    public Float getAxisMaximum() { return axisMaximum; }

    public void setAxisMaximum(float max) { axisMaximum = max; }
}
