/*
 * Turns a location state into a NewUserLocation event: a successful state gives its position, and
 * any other state gives null.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.CoroutineScope

import pl.norririo.library.location.state.LocationState

internal class AndroidNavigationViewModelNewLocationClosure(
    private val locationState: LocationState,
    private val viewModel: AndroidNavigationViewModel,
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The smart cast is allowed because locationState is a private val that cannot change
        // between the check and the read.
        val position = if(locationState is LocationState.Success) {
            locationState.location.position
        }else{
            null
        }

        viewModel.mutableEventChannel.sendEvent(AndroidNavigationEvent.NewUserLocation(position))
    }
}
