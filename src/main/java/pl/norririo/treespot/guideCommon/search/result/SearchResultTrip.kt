package pl.norririo.treespot.guideCommon.search.result

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.treespot.guideCommon.item.ItemId

// A trip of the guide found by name; selecting it loads its route.
@Serializable
class SearchResultTrip(
    val id: ItemId,
    override val queryKey: String,
    @Transient override val icon: Photo? = null
) : DefaultSearchResult()
