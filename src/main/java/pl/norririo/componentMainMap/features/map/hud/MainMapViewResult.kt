/*
 * Each result is a reducer step: toViewState takes the previous HUD state and returns a copy with
 * one field changed, leaving all other fields as they were.
 */
package pl.norririo.componentMainMap.features.map.hud

import pl.norririo.componentMainMap.features.map.legend.LegendDto
import pl.norririo.library.architecture.result.ViewResult

sealed class MainMapViewResult : ViewResult<MainMapHudState> {
    class ZoomChanged(val zoom: Double) : MainMapViewResult() {
        /**
         * The check is strictly greater, so zoom 10.0 keeps the legend hidden while 10.5 makes it
         * eligible to show.
         */
        override fun toViewState(oldState: MainMapHudState): MainMapHudState {
            return oldState.copy(
                isZoomedEnoughToShowLegend = zoom > 10 // TODO: handle better zoom state. These 10 is really magic number.
            )
        }
    }

    class LegendLoaded(val legend: LegendDto) : MainMapViewResult() {
        override fun toViewState(oldState: MainMapHudState): MainMapHudState {
            return oldState.copy(
                legend = legend
            )
        }
    }

    /**
     * Carries no data, so a single object serves; it only clears isLegendCollapsed, and
     * LegendCollapsed below sets it back.
     */
    object LegendExtended : MainMapViewResult() {
        override fun toViewState(oldState: MainMapHudState): MainMapHudState {
            return oldState.copy(
                isLegendCollapsed = false
            )
        }
    }

    object LegendCollapsed : MainMapViewResult() {
        override fun toViewState(oldState: MainMapHudState): MainMapHudState {
            return oldState.copy(
                isLegendCollapsed = true
            )
        }
    }
}
