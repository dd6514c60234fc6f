/*
 * Links a percent-based range picker to a duration filter. At start, the stored from and to
 * durations become percents of max. On each reported change, the picker's percents are turned back
 * into a Duration modifier and shown as a minutes label.
 */
package pl.norririo.treespot.guideUi.trip.tripDurationPicker

import android.widget.TextView
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.ProgressRangePicker

// The trip-duration range of the trip filter: the picker's percents of the longest trip's duration.
class TripDurationPickerWidget(
    private val picker: ProgressRangePicker,
    private val label: TextView,
    private val representation: ModifierViewRepresentation.TripDuration
) {
    private val max = representation.max

    init {
        picker.rangePercentListener = { showRange() }
        picker.setRange(percentOf(representation.from.inWholeSeconds), percentOf(representation.to.inWholeSeconds))
    }

    /**
     * Integer division truncates: 1,800 s of a 7,200 s max gives 25; a zero max sends both ends to
     * 100.
     */
    private fun percentOf(seconds: Long) = if (max.inWholeSeconds > 0) (seconds * 100 / max.inWholeSeconds).toInt() else 100

    private fun showRange() {
        val modifier = getItemModifier()
        // Minutes are whole and truncated: 25 percent of a 7,200 s max is 1,800 s, shown as 30.
        label.text = "${modifier.from.inWholeMinutes} - ${modifier.to.inWholeMinutes} min"
    }

    fun isDefault(): Boolean = picker.currentPercentRange.isDefault()

    fun getItemModifier(): ItemModifier.Duration = with(picker.currentPercentRange) {
        ItemModifier.Duration(max * (leftValue / 100.0), max * (rightValue / 100.0))
    }
}
