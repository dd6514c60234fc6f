/*
 * Links a percent-based range picker to a distance filter. At start, the stored from and to
 * distances become picker percents of max. On each reported change, the picker's current percents
 * become a Distance modifier and a km/metres label.
 */
package pl.norririo.treespot.guideUi.trip.tripDistancePicker

import android.widget.TextView
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

// The trip-length range of the trip filter: the picker's percents of the longest trip's length.
class TripDistancePickerWidget(
    private val picker: ProgressRangePicker,
    private val label: TextView,
    private val representation: ModifierViewRepresentation.TripDistance
) {
    private val max = representation.max

    init {
        picker.rangePercentListener = { showRange() }
        picker.setRange(percentOf(representation.from.inMeters), percentOf(representation.to.inMeters))
    }

    /**
     * Truncates to whole percents, so 1,250 m of a 5,000 m max gives 25; with a zero max every
     * value maps to 100.
     */
    private fun percentOf(meters: Double) = if (max.inMeters > 0) (meters * 100 / max.inMeters).toInt() else 100

    private fun showRange() {
        val modifier = getItemModifier()
        label.text = "${modifier.from.toStringKmMetres()} - ${modifier.to.toStringKmMetres()}"
    }

    fun isDefault(): Boolean = picker.currentPercentRange.isDefault()

    fun getItemModifier(): ItemModifier.Distance = with(picker.currentPercentRange) {
        ItemModifier.Distance(max * (leftValue / 100.0), max * (rightValue / 100.0))
    }
}
