/*
 * Coroutine body that checks the system location setting through LocationContext and pushes
 * Disabled into the provider's locationFlow only when location is off.
 */
package pl.norririo.library.location.provider

import kotlinx.coroutines.CoroutineScope
import pl.norririo.library.location.configuration.LocationContext
import pl.norririo.library.location.extensions.isLocationEnabled
import pl.norririo.library.location.state.LocationState

/**
 * Emits [LocationState.Disabled] when location services are turned off.
 */
internal class AndroidLocationInternalProviderCallbackOnLocationAvailabilityClosure1x1(
    private val provider: AndroidLocationInternalProvider
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When location is on, nothing is emitted and current subscribers keep their last state.
        if (!LocationContext.context.isLocationEnabled()) {
            provider.locationFlow.emit(LocationState.Disabled)
        }
    }
}
