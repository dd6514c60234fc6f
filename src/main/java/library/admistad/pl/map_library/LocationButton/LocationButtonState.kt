package library.admistad.pl.map_library.LocationButton

/** The modes of the location button: off, the camera following the user, and following with the map turned by the compass. */
enum class LocationButtonState {
    IDLE, FOLLOW_LOCATION, COMPASS
}
