package pl.norririo.treespot.commonModel

import com.google.android.gms.location.LocationRequest

/** The location requests the app's screens ask the device for. */
object LocationRequests {
    /** Frequent, precise fixes: for following the user on a map or towards a point. */
    val fastLocationRequest: LocationRequest = LocationRequest.create()
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        .setInterval(1000)
        .setFastestInterval(500)
}
