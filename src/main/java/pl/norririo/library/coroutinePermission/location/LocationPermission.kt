package pl.norririo.library.coroutinePermission.location

/** The location access the user has granted: precise, approximate only, or none. */
enum class LocationPermission {
    FINE, COARSE, NONE
}
