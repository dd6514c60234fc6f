/*
 * Fills a Bundle with the given position through putLatLng when one is set, and leaves the bundle
 * untouched when it is null.
 */
package pl.norririo.treespot.ostrowwielkopolski.navigation.appNav

import android.os.Bundle
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.coretreespotbridge.extensions.putLatLng

internal class OutsideActivityAppNavOpenWeatherClosure(private val position: LatLng?) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        position?.let {
            bundle.putLatLng(it)
        }
    }
}
