/*
 * Android location provider built on the fused location client. One-shot reads run a permission
 * request, then a location-enabled check, then the client's lastLocation task, bridged into a
 * suspending call. Update streams are handed to AndroidLocationInternalProvider.
 */
package pl.norririo.library.location.provider

import com.google.android.gms.location.FusedLocationProviderClient
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.location.configuration.LocationContext
import pl.norririo.library.location.extensions.asLocationState
import pl.norririo.library.location.extensions.isLocationEnabled
import pl.norririo.library.location.permissions.AndroidLocationPermissions
import pl.norririo.library.location.request.LocationRequest
import pl.norririo.library.location.state.LocationState

/**
 * [LocationProvider] implementation on Android platform
 */
class AndroidLocationProvider(
    request: LocationRequest,
    private val client: FusedLocationProviderClient,
    private val scope: CoroutineScope
) : BaseLocationProvider(request) {
    /**
     * One instance backs both the permission helper and the internal provider, so one-shot reads
     * and update streams use the same permission handler.
     */
    private val permissions: SuspendPermissions = CoroutinePermissions.instance
    private val androidPermissions = AndroidLocationPermissions(request, permissions)
    private val internalLocationProvider =
        AndroidLocationInternalProvider(request, client, scope, permissions)

    override suspend fun doGetLastLocation(): LocationState {
        return if (androidPermissions.requestPermission()) {
            // Suspends until the task listener or the failure branch resumes the continuation. An
            // exception while starting the read is reported as NoPermission, not rethrown.
            suspendCancellableCoroutine { continuation ->
                runCatching {
                    fetchLastLocation(continuation)
                }.onFailure {
                    continuation.resume(LocationState.NoPermission)
                }
            }
        } else {
            LocationState.NoPermission
        }
    }

    private fun fetchLastLocation(continuation: CancellableContinuation<LocationState>) {
        if (LocationContext.context.isLocationEnabled()) {
            client.lastLocation.addOnCompleteListener { task ->
                runCatching {
                    // Mapping runs after the task completes, and a throw here also ends as
                    // NoPermission.
                    task.asLocationState { locationState ->
                        continuation.resume(locationState)
                    }
                }.onFailure { continuation.resume(LocationState.NoPermission) }
            }
        } else {
            // Resolves immediately without querying the client.
            continuation.resume(LocationState.Disabled)
        }
    }

    /**
     * Each call asks the internal provider for a new subscriber flow.
     */
    override fun requestLocationUpdates(): MutableSharedFlow<LocationState> {
        return internalLocationProvider.newSubscriberForLocationFlow()
    }
}
