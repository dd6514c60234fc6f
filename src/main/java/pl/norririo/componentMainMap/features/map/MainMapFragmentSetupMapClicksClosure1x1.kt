/*
 * Forwards a tapped map point to the view model's model through clickOnMap, together with the
 * current camera zoom converted to Float.
 */
package pl.norririo.componentMainMap.features.map

import android.graphics.Bitmap
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.engine.MapEngine

internal class MainMapFragmentSetupMapClicksClosure1x1(
    private val fragment: MainMapFragment,
    private val engine: MapEngine<Bitmap>
) : (LatLng) -> Boolean {

    override fun invoke(latLng: LatLng): Boolean {

        fragment.viewModel.model.clickOnMap(
            latLng,
            engine.getCameraPosition().zoom.toFloat(),
        )
        // Always returns true to the caller, whatever clickOnMap did.
        return true
    }
}
