/*
 * Immutable map HUD state holding the default camera sequence, legend data and collapse flag, with
 * two private flags feeding legend visibility.
 */
package pl.norririo.componentMainMap.features.map.hud

import pl.norririo.componentMainMap.features.map.legend.LegendDto
import pl.norririo.map_engine.cameraUpdate.CameraUpdateSequence

data class MainMapHudState(
    val defaultCameraUpdateSequence: CameraUpdateSequence? = null,
    val legend: LegendDto? = null,
    val isLegendCollapsed: Boolean = true,
    private val isZoomedEnoughToShowLegend: Boolean = false,
    private val canLegendBeShowed: Boolean = true,
) {
    /**
     * True only when zoomed in enough, showing is allowed and a legend exists, so the defaults
     * yield false because the zoom flag starts false.
     */
    val showLegend get() = isZoomedEnoughToShowLegend && canLegendBeShowed && legend != null
}
