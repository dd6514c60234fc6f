package pl.norririo.library.coroutinePermission.staticPermission

import kotlinx.coroutines.flow.Flow
import pl.norririo.library.coroutinePermission.location.LocationPermission

/** Runtime permissions asked for from a coroutine, which resumes with the answer. */
interface SuspendPermissions {
    /** Asks for [permission] unless it is granted already; true when it is granted. */
    suspend fun request(permission: String): Boolean

    /** Asks for the fine and coarse location permissions; tells which location access is granted. */
    suspend fun requestLocation(): LocationPermission

    /** The location access granted, updated after each request. */
    fun observeLocation(): Flow<LocationPermission>
}
