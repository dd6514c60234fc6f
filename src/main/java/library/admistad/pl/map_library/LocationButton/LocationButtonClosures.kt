package library.admistad.pl.map_library.LocationButton

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import pl.norririo.library.compass_view.provider.CompassManager

/** The button's own scope, on the main thread; cancelled when the button leaves the window. */
internal class LocationButtonScopeClosure : CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.Main
}

internal class LocationButtonCompassManagerClosure2(
    private val context: Context,
    private val button: LocationButton,
) : () -> CompassManager {
    override fun invoke() = CompassManager(context)
}

/** The map's own my-location dot, once the location is known. */
internal object LocationButtonTryToPrepareButtonClosure1x1 : (GoogleMap) -> Unit {
    @SuppressLint("MissingPermission")
    override fun invoke(googleMap: GoogleMap) {
        googleMap.isMyLocationEnabled = true
    }
}

/** Following the location: the map turns back to north. */
internal object LocationButtonOnFollowLocationClosure : (GoogleMap) -> Unit {
    override fun invoke(googleMap: GoogleMap) {
        googleMap.moveCamera(
            CameraUpdateFactory.newCameraPosition(CameraPosition.builder(googleMap.cameraPosition).bearing(0f).build())
        )
    }
}

/** The camera's move to the location is over: the compass may turn the map again. */
internal class LocationButtonResolveSuccessLocationClosure2x1(
    private val button: LocationButton,
) : GoogleMap.CancelableCallback {
    override fun onFinish() {
        button.isAnimating = false
    }

    override fun onCancel() {
        button.isAnimating = false
    }
}

/** The compass turns the button and the map while the button is in its compass state. */
internal class LocationButtonOnCompassClosure1x1(
    private val button: LocationButton,
    private val googleMap: GoogleMap,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        button.compassManager.azimuth.collect(LocationButtonOnCompassClosure1x1x1(button, googleMap))
    }
}
