/*
 * Coroutine body that converts the given LocationResult's last location through
 * AndroidLocationMapper and emits it as Success into the provider's locationFlow, so other
 * locations in the same result are ignored.
 */
package pl.norririo.library.location.provider

import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.CoroutineScope
import pl.norririo.library.navigationViewLibrary.AndroidLocationMapper
import pl.norririo.library.location.state.LocationState

/**
 * Maps the last location of [result] and emits it as [LocationState.Success].
 */
internal class AndroidLocationInternalProviderCallbackOnLocationResultClosure1x1(
    private val result: LocationResult,
    private val provider: AndroidLocationInternalProvider
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val location = AndroidLocationMapper.map(result.lastLocation)
        provider.locationFlow.emit(LocationState.Success(location))
    }
}
