/*
 * Serves suspend permission requests by starting PermissionActivity and waiting until it calls
 * onAnswered. A mutex lets only one request run at a time. Inside the lock, the deferred answer is
 * set before the activity starts. After the answer, the permissions still not granted are stored
 * as asked, so they are skipped from then on. A StateFlow mirrors the current location access and
 * is refreshed after every request and on each new subscription. The single instance is created by
 * initialize, so getInstance fails before that has run.
 */
package pl.norririo.library.coroutinePermission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pl.norririo.library.coroutinePermission.location.LocationPermission
import pl.norririo.library.coroutinePermission.preferences.AndroidPermissionPreferences
import pl.norririo.library.coroutinePermission.preferences.PermissionPreferences
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions

/**
 * Asks for permissions through the transparent [PermissionActivity], one request at a time.
 * A permission the user has denied is remembered in [preferences] and not asked for again
 * (it can still be granted in the system settings).
 */
class CoroutinePermissions internal constructor(
    private val context: Context,
    private val preferences: PermissionPreferences,
) : SuspendPermissions {
    /**
     * Serializes ask, so only one PermissionActivity and one pending answer exist at a time.
     */
    private val mutex = Mutex()
    /**
     * The initial value is read when the instance is constructed.
     */
    private val locationPermission = MutableStateFlow(currentLocationPermission())

    /**
     * Volatile because it is written in ask and read in onAnswered, which may run on different
     * threads.
     */
    @Volatile
    private var answer: CompletableDeferred<Unit>? = null

    /**
     * True only if the permission is granted after asking; a permission denied before is not asked
     * again and gives false at once.
     */
    override suspend fun request(permission: String): Boolean = permission in ask(listOf(permission))

    override suspend fun requestLocation(): LocationPermission {
        // The granted list is ignored; the result is read from locationPermission, which ask has
        // just refreshed, so fine denied but coarse granted gives COARSE.
        ask(LOCATION_PERMISSIONS)
        return locationPermission.value
    }

    /**
     * Each new subscriber first refreshes the value, so a change made elsewhere, for example in
     * the system settings, is seen.
     */
    override fun observeLocation(): Flow<LocationPermission> =
        locationPermission.onSubscription { locationPermission.value = currentLocationPermission() }

    /** Asks for those of [permissions] neither granted nor denied before; gives the granted ones. */
    private suspend fun ask(permissions: List<String>): List<String> {
        mutex.withLock {
            // For example, if fine is already granted and coarse was denied earlier, toAsk is
            // empty and no activity starts.
            val toAsk = permissions.filterNot { isGranted(it) || preferences.wasAskedPermission(it) }
            if (toAsk.isNotEmpty()) {
                // Stored before the activity starts, so an onAnswered call that comes right away
                // still finds it.
                val answered = CompletableDeferred<Unit>().also { answer = it }
                context.startActivity(PermissionActivity.intent(context, toAsk))
                // Suspends until the activity reports; the mutex stays held meanwhile, so other
                // requests wait their turn.
                answered.await()
                // Whatever is still not granted here is recorded, so this class never asks for it
                // again.
                toAsk.filterNot(::isGranted).forEach(preferences::addAskedPermission)
            }
        }
        // Runs outside the lock, even when nothing was asked.
        locationPermission.value = currentLocationPermission()
        return permissions.filter(::isGranted)
    }

    internal fun onAnswered() {
        // Completing an already completed deferred does nothing, and with no request made yet
        // answer is null, so extra reports have no effect.
        answer?.complete(Unit)
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    private fun currentLocationPermission() = when {
        // Fine is checked first, so having both permissions gives FINE.
        isGranted(Manifest.permission.ACCESS_FINE_LOCATION) -> LocationPermission.FINE
        isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) -> LocationPermission.COARSE
        else -> LocationPermission.NONE
    }

    companion object {
        private const val PREFERENCES_NAME = "coroutine_permissions"
        private val LOCATION_PERMISSIONS =
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

        /**
         * Null until initialize runs.
         */
        private var current: CoroutinePermissions? = null

        /** Set up when the app starts, by [CoroutinePermissionsInitializer]. */
        val instance: CoroutinePermissions
            /**
             * JvmName makes Java callers see this getter as instance().
             */
            @JvmName("instance") get() = getInstance()

        fun getInstance(): CoroutinePermissions =
            checkNotNull(current) { "CoroutinePermissionsInitializer is not declared in the manifest" }

        internal fun initialize(context: Context) {
            val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            // Keeps the application context, so the instance holds no activity.
            current = CoroutinePermissions(context.applicationContext, AndroidPermissionPreferences(preferences))
        }
    }
}
