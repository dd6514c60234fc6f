package pl.norririo.treespot.treespotCommon.location

import android.Manifest
import android.content.pm.PackageManager
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.provider.waitForLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.location.configuration.LocationContext

/** Fills the cached location that list rows measure their distances from, when none is cached yet. */
object LocationCacheLoader {

    /** Asks for the location permission if need be. */
    fun loadIfNotCached() {
        if (getLastCachedLocation() !is LocationState.Success) load()
    }

    /** Only when the location permission is granted already: nothing is asked. */
    fun loadWithoutPermission() {
        val granted = LocationContext.context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (granted && getLastCachedLocation() !is LocationState.Success) load()
    }

    private fun load() {
        GlobalScope.launch(Dispatchers.Main) {
            waitForLocation(LocationRequest.create().setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY), CoroutinePermissions.instance, 10)
        }
    }
}
