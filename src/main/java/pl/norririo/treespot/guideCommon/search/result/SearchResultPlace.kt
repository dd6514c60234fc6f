/*
 * When this result is serialized, its id, query key and point are written, but the Transient icon
 * is not, so a decoded result has a null icon.
 */
package pl.norririo.treespot.guideCommon.search.result

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.PositionableSearchResult
import pl.norririo.treespot.guideCommon.item.ItemId

// A place of the guide found by name; the map shows it where it stands.
@Serializable
class SearchResultPlace(
    val id: ItemId,
    override val queryKey: String,
    val latLngAlt: LatLngAlt,
    @Transient override val icon: Photo? = null
) : PositionableSearchResult() {
    /**
     * LatLngAlt is a LatLng, so the stored point serves as the position unchanged and keeps its
     * altitude.
     */
    override val position: LatLng get() = latLngAlt
    /**
     * Both the hint and the text of the chosen result are the query key.
     */
    override val hintText: Text get() = Text.String(queryKey)
    override val selectedResultText: Text get() = Text.String(queryKey)
}
