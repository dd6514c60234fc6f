package pl.norririo.treespot.guideCommon.search.result

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.treespot.guideCommon.item.ItemId

// An event of the guide found by name.
@Serializable
class SearchResultEvent(
    val id: ItemId,
    override val queryKey: String,
    @Transient override val icon: Photo? = null
) : DefaultSearchResult()
