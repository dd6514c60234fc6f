package pl.norririo.library.location_provider_library.location

import android.location.Location

/** A state of the device's location stream. */
sealed class LocationState {
    data class Success(val location: Location) : LocationState()
    object PermissionDenied : LocationState()
    object Disabled : LocationState()
    object Error : LocationState()
}
