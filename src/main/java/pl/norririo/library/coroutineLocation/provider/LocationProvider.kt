/*
 * Gets the device's location through the provider held by LocationContext, either as a job that
 * keeps listening or as a one-off wait with a timeout, where for example 10 seconds becomes 10000
 * ms. Both first ask for the permission and then check that location is switched on. Every state
 * these functions hand out passes through cache first, which keeps it in memory and writes
 * successful locations to shared preferences as JSON.
 */
package pl.norririo.library.coroutineLocation.provider

import android.content.Context
import android.os.Looper
import com.github.alvezo.coroutineLocation.state.LocationSerializer
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.location.LocationPermission
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.location.configuration.LocationContext
import pl.norririo.library.location.extensions.isLocationEnabled

/**
 * Starts as NoLocation and lives only as long as the process.
 */
private var cachedLocation: LocationState = LocationState.NoLocation

private const val savedLocationKey = "SavedLocation"

/**
 * Looked up on each access, so LocationContext.context must be set before any read or write.
 */
private val preferences
    get() = LocationContext.context.getSharedPreferences("coroutineLocation", Context.MODE_PRIVATE)

/** The last location state that a request gave, kept in memory. */
fun getLastCachedLocation(): LocationState = cachedLocation

/** The last successful location, kept in the device's storage across starts. */
fun getLastSavedLocation(): LocationState =
    preferences.getString(savedLocationKey, null)
        ?.let { runCatching { Json.decodeFromString(LocationSerializer, it) }.getOrNull() }
        ?.let { LocationState.Success(it) }
        ?: LocationState.NoLocation

/**
 * Asks for the location permission, then follows the device's location, handing each state to [listener]
 * until the returned job is cancelled.
 */
fun observeLocation(
    scope: CoroutineScope,
    request: LocationRequest,
    permissions: SuspendPermissions,
    listener: (LocationState) -> Unit
): Job = scope.launch {
    // A non-null result means the permission is missing or location is off; that state is
    // delivered once and the job ends.
    val deniedState = checkAccess(permissions)
    if (deniedState != null) {
        listener(deniedState)
    } else {
        // collect runs until the scope or the returned job is cancelled, and cancelling it also
        // removes the updates through awaitClose.
        locationUpdates(request).collect { listener(it) }
    }
}

/** Asks for the location permission and waits at most [timeoutSeconds] for the device's location. */
suspend fun waitForLocation(
    request: LocationRequest,
    permissions: SuspendPermissions,
    timeoutSeconds: Int
): LocationState = checkAccess(permissions)
    ?: withTimeoutOrNull(timeoutSeconds * 1000L) { locationUpdates(request).first() }
    ?: LocationState.NoLocation.also(::cache)

/**
 * The permission request comes first, so the user is asked before the location setting is checked;
 * a non-null result is cached.
 */
private suspend fun checkAccess(permissions: SuspendPermissions): LocationState? = when {
    permissions.requestLocation() == LocationPermission.NONE -> LocationState.NoPermission
    !LocationContext.context.isLocationEnabled() -> LocationState.LocationDisabled
    else -> null
}?.also(::cache)

private fun locationUpdates(request: LocationRequest): Flow<LocationState> = callbackFlow {
    val callback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // lastLocation may be null, and then nothing is sent; trySend does not suspend, so it
            // can be called from this callback.
            result.lastLocation?.let { trySend(LocationState.Success(it)) }
        }

        override fun onLocationAvailability(availability: LocationAvailability) {
            // An availability change produces a state only when the device's location setting is
            // off; any other change is ignored.
            if (!LocationContext.context.isLocationEnabled()) trySend(LocationState.LocationDisabled)
        }
    }
    // Updates are delivered on the main looper.
    LocationContext.provider.requestLocationUpdates(request, callback, Looper.getMainLooper())
    // Keeps the flow open until the collector stops, then unregisters the callback so updates
    // stop.
    awaitClose { LocationContext.provider.removeLocationUpdates(callback) }
}.onEach(::cache)

/**
 * Only Success is written to storage, so getLastSavedLocation keeps the last good fix even after
 * later NoPermission or LocationDisabled states.
 */
private fun cache(state: LocationState) {
    cachedLocation = state
    if (state is LocationState.Success) {
        preferences.edit().putString(savedLocationKey, Json.encodeToString(LocationSerializer, state.location)).apply()
    }
}
