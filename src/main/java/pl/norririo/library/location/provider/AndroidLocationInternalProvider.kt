/*
 * Turns fused location updates into a shared flow of location states, registering with the
 * platform client only while the flow has subscribers and the observed permission satisfies the
 * request type. A coroutine launched at construction combines the subscriber count with the
 * permission stream and passes each distinct yes/no decision to stateChanged. stateChanged then
 * adds or removes the single callback on the main dispatcher. Callback events are handed back to
 * the scope as launch blocks, and newSubscriberForLocationFlow starts a permission request before
 * returning the flow.
 */
package pl.norririo.library.location.provider

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationRequest as LocationRequestAndroid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.location.configuration.LocationContext
import pl.norririo.library.location.extensions.isLocationEnabled
import pl.norririo.library.location.facade.LocationFacade
import pl.norririo.library.location.mapping.AndroidLocationRequestMapper
import pl.norririo.library.location.request.LocationRequest
import pl.norririo.library.location.request.getRequestType
import pl.norririo.library.location.state.LocationState

internal class AndroidLocationInternalProvider(
    val request: LocationRequest,
    val client: FusedLocationProviderClient,
    val scope: CoroutineScope,
    val suspendPermissions: SuspendPermissions
) {
    /**
     * With no replay, a value emitted while nobody collects is dropped, so states sent before the
     * first subscriber are lost.
     */
    internal val locationFlow = MutableSharedFlow<LocationState>()

    init {
        scope.launch {
            // Reducing the count to a boolean means only the change between zero and one or more
            // subscribers matters: going from one to two subscribers stays true, and
            // distinctUntilChanged stops a second registration.
            locationFlow.subscriptionCount
                .map { count -> count > 0 }
                .combine(
                    flow = suspendPermissions.observeLocation()
                        .onEach { permission ->
                            if (!request.getRequestType().hasPermission(permission)) {
                                // This runs for every permission value that fails the request
                                // type, whether or not updates are active.
                                locationFlow.emit(LocationState.NoPermission)
                            }
                        },
                    transform = { shouldObserveLocation, permission ->
                        shouldObserveLocation && request.getRequestType().hasPermission(permission)
                    }
                ).distinctUntilChanged()
                .collect { shouldObserve -> stateChanged(shouldObserve) }
        }
    }

    /**
     * Keeping one callback instance lets removeLocationUpdates unregister the same object that
     * requestLocationUpdates registered.
     */
    private val callback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            scope.launch(
                block = AndroidLocationInternalProviderCallbackOnLocationResultClosure1x1(
                    result,
                    this@AndroidLocationInternalProvider
                )
            )
        }
        override fun onLocationAvailability(result: LocationAvailability) {
            scope.launch(
                block = AndroidLocationInternalProviderCallbackOnLocationAvailabilityClosure1x1(
                    this@AndroidLocationInternalProvider
                )
            )
        }
    }

    /**
     * Every caller gets the same flow; the permission request is launched and not awaited.
     */
    fun newSubscriberForLocationFlow(): MutableSharedFlow<LocationState> {
        scope.launch { suspendPermissions.requestLocation() }
        return locationFlow
    }

    internal suspend fun stateChanged(shouldObserveLocation: Boolean) {
        if (shouldObserveLocation) {
            startRequestingLocation()
        } else {
            stopRequestingLocation()
        }
    }

    internal suspend fun startRequestingLocation() {
        val androidRequest: LocationRequestAndroid = AndroidLocationRequestMapper.map(request)
        // With a null Looper the client delivers on the calling thread's Looper, which is why the
        // call runs on the main dispatcher.
        withContext(LocationFacade.mainDispatcher) {
            client.requestLocationUpdates(androidRequest, callback, null)
        }
    }

    /**
     * Only the disabled case emits; nothing is sent when location is on.
     */
    internal suspend fun checkEnabled() {
        if (!LocationContext.context.isLocationEnabled()) {
            locationFlow.emit(LocationState.Disabled)
        }
    }

    internal suspend fun stopRequestingLocation() {
        withContext(LocationFacade.mainDispatcher) {
            client.removeLocationUpdates(callback)
        }
    }
}
