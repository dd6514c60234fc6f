package pl.norririo.treespot.guideCommon.search.result

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.PositionableSearchResult

// A named location (not an item of the guide) found by name; the map shows it where it stands.
@Serializable
class SearchResultLocation(
    override val queryKey: String,
    val latLngAlt: LatLngAlt,
    @Transient override val icon: Photo? = null
) : PositionableSearchResult() {
    override val position: LatLng get() = latLngAlt
    /**
     * Both the hint and the selected text are the queried name.
     */
    override val hintText: Text get() = Text.String(queryKey)
    override val selectedResultText: Text get() = Text.String(queryKey)
}
