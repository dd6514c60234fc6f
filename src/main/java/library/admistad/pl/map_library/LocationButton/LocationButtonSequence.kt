package library.admistad.pl.map_library.LocationButton

/** A step of the button's cycle: a click in [state] moves it to [nextState]. */
class LocationButtonSequence(step: Pair<LocationButtonState, LocationButtonState>) {
    val state: LocationButtonState = step.first
    val nextState: LocationButtonState = step.second
}
