/*
 * Collects compass headings, rotating the button opposite to each one. Unless the button's camera
 * animation runs, it also turns the map bearing to that heading while keeping target, zoom and
 * tilt.
 */
package library.admistad.pl.map_library.LocationButton

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition

import kotlinx.coroutines.flow.FlowCollector

internal class LocationButtonOnCompassClosure1x1x1(
    private val button: LocationButton,
    private val googleMap: GoogleMap
) : FlowCollector<Float> {

    override suspend fun emit(value: Float) {
        // A heading of 90 gives a button rotation of 270.
        button.rotation = 360 - value

        googleMap.cameraPosition.run {
            if (button.isAnimating) return@emit

            googleMap.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.builder(this)
                        .bearing(value)
                        .build()
                )
            )
        }
    }
}
