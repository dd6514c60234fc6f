/*
 * Serializable left, top, right and bottom camera insets; empty is the shared all-zero instance.
 */
package pl.norririo.map_engine.cameraUpdate

import kotlinx.serialization.Serializable

@Serializable
class CameraPaddings(
    val left: Double,
    val top: Double,
    val right: Double,
    val bottom: Double
) {
    companion object {
        val empty = CameraPaddings(0.0, 0.0, 0.0, 0.0)
    }
}
