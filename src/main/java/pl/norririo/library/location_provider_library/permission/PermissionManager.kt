/*
 * Wraps RxPermissions for the given activity so callers can request location, storage-write or
 * camera permission and get the result as a Boolean stream.
 */
package pl.norririo.library.location_provider_library.permission

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable

class PermissionManager(private val activity: FragmentActivity) {

    /**
     * Created on first request, so constructing the manager alone does not create RxPermissions.
     */
    val rxPermissions by lazy {
        RxPermissions(activity)
    }

    /**
     * Both location permissions go into one request, and RxPermissions emits true only when both
     * are granted.
     */
    fun getLocationPermission(): Observable<Boolean> =
        rxPermissions.request(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

    fun getExternalStoragePermission(): Observable<Boolean> =
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun getCameraPermission(): Observable<Boolean> =
        rxPermissions.request(Manifest.permission.CAMERA)
}
