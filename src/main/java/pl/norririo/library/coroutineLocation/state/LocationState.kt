package pl.norririo.library.coroutineLocation.state

import android.location.Location

/** What asking for the device's location gave. */
sealed class LocationState {
    data class Success(val location: Location) : LocationState()
    object NoPermission : LocationState()
    object LocationDisabled : LocationState()
    object NoLocation : LocationState()
}
