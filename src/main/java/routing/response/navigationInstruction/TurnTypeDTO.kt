/*
 * Turn directions with signed numbers: negative is left, positive is right, and the magnitude
 * grows with sharpness.
 */
package routing.response.navigationInstruction

import kotlinx.serialization.Serializable

/**
 * The default enum serializer encodes the constant names, not numberValue.
 */
@Serializable
internal enum class TurnTypeDTO(val numberValue: Int) {
    TURN_SHARP_LEFT(-3),
    TURN_LEFT(-2),
    TURN_SLIGHT_LEFT(-1),
    TURN_SLIGHT_RIGHT(1),
    TURN_RIGHT(2),
    TURN_SHARP_RIGHT(3),
}
