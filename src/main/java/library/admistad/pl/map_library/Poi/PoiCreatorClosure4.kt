/*
 * Returns false for every marker it is given.
 */
package library.admistad.pl.map_library.Poi

import com.google.android.gms.maps.model.Marker

internal object PoiCreatorClosure4 : (Marker) -> Boolean {
    override fun invoke(marker: Marker) = false
}
