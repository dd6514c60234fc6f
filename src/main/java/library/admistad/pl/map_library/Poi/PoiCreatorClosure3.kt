/*
 * Does nothing for any item and marker it is given.
 */
package library.admistad.pl.map_library.Poi

import com.google.android.gms.maps.model.Marker

internal object PoiCreatorClosure3 : (Any?, Marker) -> Unit {
    override fun invoke(item: Any?, marker: Marker) {}
}
