/*
 * Converts a finished last-location Task into a LocationState and passes it to a callback.
 */
package pl.norririo.library.location.extensions

import android.location.Location
import com.google.android.gms.tasks.Task
import pl.norririo.library.navigationViewLibrary.AndroidLocationMapper
import pl.norririo.library.location.state.LocationState

fun Task<Location>.asLocationState(listener: (LocationState) -> Unit) {
    addOnCompleteListener { task ->
        val result = runCatching { task.toLocationState() }.getOrDefault(LocationState.NoPermission)
        listener(result)
    }
}

private fun Task<Location>.toLocationState(): LocationState {
    val location = result
    return when {
        isSuccessful && location != null -> LocationState.Success(AndroidLocationMapper.map(location))
        else -> LocationState.NoLocation
    }
}
