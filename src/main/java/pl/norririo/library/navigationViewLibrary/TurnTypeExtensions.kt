/*
 * Maps each TurnType to Android resource ids for its text label, in-app icon, notification icon
 * and map marker. All four getters are when expressions over the same six turn types with no else
 * branch. A new TurnType constant therefore stops compilation until every getter gets a branch for
 * it.
 */
package pl.norririo.library.navigationViewLibrary

import pl.norririo.library.navigationEngine.model.TurnType

val TurnType.textResource: Int
    get() = when (this) {
        TurnType.TURN_SLIGHT_LEFT -> R.string.turn_slight_left
        TurnType.TURN_LEFT -> R.string.turn_left
        TurnType.TURN_SHARP_LEFT -> R.string.turn_sharp_left
        TurnType.TURN_SLIGHT_RIGHT -> R.string.turn_slight_right
        TurnType.TURN_RIGHT -> R.string.turn_right
        TurnType.TURN_SHARP_RIGHT -> R.string.turn_sharp_right
    }

val TurnType.iconResource: Int
    get() = when (this) {
        TurnType.TURN_SLIGHT_LEFT -> R.drawable.ic_turn_slight_left
        TurnType.TURN_LEFT -> R.drawable.ic_turn_left
        TurnType.TURN_SHARP_LEFT -> R.drawable.ic_turn_sharp_left
        TurnType.TURN_SLIGHT_RIGHT -> R.drawable.ic_turn_slight_right
        TurnType.TURN_RIGHT -> R.drawable.ic_turn_right
        TurnType.TURN_SHARP_RIGHT -> R.drawable.ic_turn_sharp_right
    }

/**
 * Returns the separate notification drawables rather than the ones from iconResource.
 */
val TurnType.iconNotificationResource: Int
    get() = when (this) {
        TurnType.TURN_SLIGHT_LEFT -> R.drawable.ic_turn_slight_left_notification
        TurnType.TURN_LEFT -> R.drawable.ic_turn_left_notification
        TurnType.TURN_SHARP_LEFT -> R.drawable.ic_turn_sharp_left_notification
        TurnType.TURN_SLIGHT_RIGHT -> R.drawable.ic_turn_slight_right_notification
        TurnType.TURN_RIGHT -> R.drawable.ic_turn_right_notification
        TurnType.TURN_SHARP_RIGHT -> R.drawable.ic_turn_sharp_right_notification
    }

/**
 * Marker names use light for slight and put sharp after the direction, so they do not follow the
 * naming pattern of the other getters.
 */
val TurnType.markerResource: Int
    get() = when (this) {
        TurnType.TURN_SLIGHT_LEFT -> R.drawable.turn_left_light_marker
        TurnType.TURN_LEFT -> R.drawable.turn_left_marker
        TurnType.TURN_SHARP_LEFT -> R.drawable.turn_left_sharp_marker
        TurnType.TURN_SLIGHT_RIGHT -> R.drawable.turn_right_light_marker
        TurnType.TURN_RIGHT -> R.drawable.turn_right_marker
        TurnType.TURN_SHARP_RIGHT -> R.drawable.turn_right_sharp_marker
    }
