/*
 * Serializable camera state; when paddings is missing from decoded data, it defaults to empty.
 */
package pl.norririo.map_engine.cameraUpdate

import kotlinx.serialization.Serializable

@Serializable
data class CameraPosition(
    val latitude: Double,
    val longitude: Double,
    val zoom: Double,
    val bearing: Double,
    val tilt: Double,
    val paddings: CameraPaddings = CameraPaddings.empty,
)
