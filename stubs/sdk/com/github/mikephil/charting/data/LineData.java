// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the registry): only the
// members that the elevation chart calls. It keeps the chart's data and draws its lines.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets;

    public LineData(List<LineDataSet> dataSets) { this.dataSets = dataSets; }

    public List<LineDataSet> getDataSets() { return dataSets; }

    public float getXMin() { return bound(true, false); }

    public float getXMax() { return bound(true, true); }

    public float getYMin() { return bound(false, false); }

    public float getYMax() { return bound(false, true); }

    private float bound(boolean x, boolean max) {
        float bound = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        boolean any = false;
        for (LineDataSet set : dataSets) {
            for (Entry entry : set.getEntries()) {
                float value = x ? entry.getX() : entry.getY();
                bound = max ? Math.max(bound, value) : Math.min(bound, value);
                any = true;
            }
        }
        return any ? bound : 0f;
    }
}
