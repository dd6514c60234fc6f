/*
 * Models route instructions as a sealed set of variants, each pairing a list of Text with a
 * position. The base class implements LatLngAlt by forwarding its coordinates to position, so any
 * instruction can be passed where a coordinate is expected. Each variant's secondary constructor
 * wraps a single Text in a one-element list.
 */
package pl.norririo.library.navigationEngine.model

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.presentationUtils.text.Text

@Serializable
sealed class NavigationInstruction : LatLngAlt {

    abstract val position: LatLngAlt

    abstract val text: List<Text>

    /**
     * identifier defaults to position.toGeographicCoordinateFormat(), and as a constructor
     * property it counts in data-class equality along with text, position and turnType.
     */
    data class Turn(
        override val text: List<Text>,
        override val position: LatLngAlt,
        val turnType: TurnType,
        val identifier: String = position.toGeographicCoordinateFormat()
    ) : NavigationInstruction() {
        constructor(
            text: Text, position: LatLngAlt, turnType: TurnType, identifier: String =
                position.toGeographicCoordinateFormat()
        ) :
                this(listOf(text), position, turnType, identifier)
    }

    data class Finish(override val text: List<Text>, override val position: LatLngAlt) :
        NavigationInstruction() {
        constructor(text: Text, position: LatLngAlt) : this(listOf(text), position)
    }

    data class StopReached(override val text: List<Text>, override val position: LatLngAlt) :
        NavigationInstruction() {
        constructor(text: Text, position: LatLngAlt) : this(listOf(text), position)
    }

    data class ContinueOn(override val text: List<Text>, override val position: LatLngAlt) :
        NavigationInstruction() {
        constructor(text: Text, position: LatLngAlt) : this(listOf(text), position)
    }

    data class KeepRight(override val text: List<Text>, override val position: LatLngAlt) :
        NavigationInstruction() {
        constructor(text: Text, position: LatLngAlt) : this(listOf(text), position)
    }

    data class KeepLeft(override val text: List<Text>, override val position: LatLngAlt) :
        NavigationInstruction() {
        constructor(text: Text, position: LatLngAlt) : this(listOf(text), position)
    }

    data class Roundabout(override val text: List<Text>, override val position: LatLngAlt) :
        NavigationInstruction() {
        constructor(text: Text, position: LatLngAlt) : this(listOf(text), position)
    }

    /**
     * These getters read from position on every access instead of storing copies, so they always
     * match whatever position the variant holds.
     */
    override val latitude: Double
        get() = position.latitude

    override val longitude: Double
        get() = position.longitude

    override val altitude: Double
        get() = position.altitude
}
