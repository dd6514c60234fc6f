package pl.norririo.treespot.guideCommon.trip

import kotlin.time.Duration
import pl.norririo.library.units.distance.Distance

// The longest trip and the longest duration of the guide: the ends of the trip filters' ranges.
data class TripDataDescription(
    val maxDistance: Distance,
    val maxDuration: Duration
)
