/*
 * A map view that hands out its engine through a suspending call.
 */
package pl.norririo.map_engine.mapView

import pl.norririo.map_engine.engine.MapEngine

interface MapView<Icon> {
    suspend fun waitForEngine(): MapEngine<Icon>
}
