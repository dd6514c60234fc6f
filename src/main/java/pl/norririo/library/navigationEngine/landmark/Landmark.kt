/*
 * Kinds of route point, each a data class holding its position and what is known about that point.
 */
package pl.norririo.library.navigationEngine.landmark

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.model.TurnType

/**
 * A point of a found route that the route finder describes.
 */
sealed class Landmark {

    /**
     * Every kind has this, so code can place any landmark without checking its kind first.
     */
    abstract val position: LatLngAlt

    data class Object(override val position: LatLngAlt, val id: Int, val name: String) : Landmark()

    data class Cross(override val position: LatLngAlt, val angle: Double) : Landmark()

    /**
     * Only this kind has a name that may be null.
     */
    data class Turn(override val position: LatLngAlt, val turnType: TurnType, val name: String?) : Landmark()

    data class Finish(override val position: LatLngAlt) : Landmark()

    data class Attraction(override val position: LatLngAlt, val name: String) : Landmark()
}
