package pl.norririo.library.searchLibrary.result

import kotlinx.serialization.Serializable
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.photo_utils_library.Photo

/**
 * One row of search results. Serialized polymorphically (the app registers its subclasses),
 * so subclasses keep their own state and this class has none.
 */
@Serializable
abstract class SearchResult {
    /** Text shown in the list of results. */
    abstract val hintText: Text

    /** Text shown in the label once the result is selected. */
    abstract val selectedResultText: Text

    abstract val icon: Photo?

    open val subtitleText: Text?
        get() = null

    /** Name the result is searched by. */
    abstract val queryKey: String
}
