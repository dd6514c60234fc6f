/*
 * Results of a location lookup: a location, or one of three data-less states.
 */
package pl.norririo.library.location.state

import pl.norririo.library.location.model.Location

sealed class LocationState {
    data class Success(val location: Location) : LocationState()
    object Disabled : LocationState()
    object NoPermission : LocationState()
    object NoLocation : LocationState()
}
