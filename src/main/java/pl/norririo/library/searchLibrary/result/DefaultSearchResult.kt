package pl.norririo.library.searchLibrary.result

import kotlinx.serialization.Serializable
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.photo_utils_library.Photo

/** Result shown and selected under its [queryKey]. */
@Serializable
abstract class DefaultSearchResult : SearchResult() {
    override val hintText: Text
        get() = Text.String(queryKey)
    override val selectedResultText: Text
        get() = Text.String(queryKey)

    /** Result identified by an [id], without an icon. */
    @Serializable
    class Id(val id: Int, override val queryKey: String) : DefaultSearchResult() {
        override val icon: Photo?
            get() = null
    }
}
