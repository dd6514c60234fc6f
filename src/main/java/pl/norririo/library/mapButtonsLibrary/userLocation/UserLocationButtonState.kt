package pl.norririo.library.mapButtonsLibrary.userLocation

/** What the user-location button does to the map, cycled by its clicks. */
enum class UserLocationButtonState {
    IDLE,
    FOLLOW_LOCATION,
    FOLLOW_ROTATION,
    FOLLOW_NAVIGATION
}
