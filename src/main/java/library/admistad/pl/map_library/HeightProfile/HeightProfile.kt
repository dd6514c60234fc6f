/*
 * Draws a track as a chart of cumulative distance against altitude and turns chart selections back
 * into map points. setChartData stores the track for later lookups. onPointSelected blends the two
 * neighbouring track points and passes the result to the listener. The track list is saved with
 * the view state.
 */
package library.admistad.pl.map_library.HeightProfile

import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet

class HeightProfile constructor(context: Context, attrs: AttributeSet) : ChartView(context, attrs) {
    private var pointSelectedListener: OnPointSelectedListener? = null
    private var latLngAltList: ArrayList<ChartLatLngAlt>? = null

    fun interface OnPointSelectedListener {
        fun onPointSelected(routePoint: ChartLatLngAlt?)
    }

    override fun onPointSelected(indexA: Int, indexB: Int, weightA: Float, weightB: Float, distanceClicked: Float) {
        val localList = latLngAltList
        if (localList != null && indexA in localList.indices && indexB in localList.indices && pointSelectedListener != null) {
            val a = localList[indexA]
            val b = localList[indexB]
            // weightB scales a and weightA scales b. For example, weightA 0.25 and weightB 0.75
            // with altitudes 100 and 200 give 125. Nothing is reported if the track or listener is
            // missing or an index is out of range.
            ChartLatLngAlt(
                    a.latitude * weightB + b.latitude * weightA,
                    a.longitude * weightB + b.longitude * weightA,
                    a.altitude * weightB + b.altitude * weightA
            ).also {
                pointSelectedListener?.onPointSelected(it)
            }
        }
    }

    fun setOnPointSelectedListener(onPointSelectedListener: OnPointSelectedListener) {
        this.pointSelectedListener = onPointSelectedListener
    }

    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putParcelable("super.onSaveInstanceState()", super.onSaveInstanceState())
        bundle.putParcelableArrayList("latLngAltList", latLngAltList)
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        var retState = state
        // A Bundle is unwrapped so that ChartView gets back only its own saved state; any other
        // state passes through unchanged.
        if (retState is Bundle) {
            val lList = retState.getParcelableArrayList<ChartLatLngAlt>("latLngAltList")
            latLngAltList = lList
            retState = retState.getParcelable<Parcelable>("super.onSaveInstanceState()")
        }
        super.onRestoreInstanceState(retState)
    }

    fun setChartData(trackpoints: ArrayList<ChartLatLngAlt>) {
        latLngAltList = trackpoints
        var sum = 0f
        val path = Array(trackpoints.size) { PointF() }
        for (pointNo in trackpoints.indices) {
            // The first point sits at x = 0 and each later x adds the leg from the previous point.
            // Legs of 120 m and 80 m give x values 0, 120 and 200.
            if (pointNo > 0) {
                sum += trackpoints[pointNo - 1].distanceToPoint(trackpoints[pointNo]).inMeters.toFloat()
            }
            path.set(pointNo, PointF(sum, trackpoints[pointNo].altitude.toFloat()))
        }
        super.setChartData(path)
    }
}
