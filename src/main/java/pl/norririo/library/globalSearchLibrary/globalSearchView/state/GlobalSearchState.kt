/*
 * Stores the global search view's state and saves or restores it as a nested Android Bundle under
 * one fixed key, using the generated kotlinx serializer with an AndroidBundle converter.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.state

import android.os.Bundle
import kotlinx.serialization.Serializable
import pl.norririo.library.androidBundleSerialization.bundle.AndroidBundle
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.searchLibrary.result.SearchResult

@Serializable
data class GlobalSearchState(
    val isQueering: Boolean,
    val selectedResult: SearchResult? = null,
    val confirmedQuery: Text? = null,
    val viewFocused: Boolean = false,
    val ongoingQuery: String? = null,
) {
    companion object {

        private const val GLOBAL_SEARCH_STATE_KEY = "globalSearchState"

        val bundleSerializer = AndroidBundle()
        /**
         * Writes into the bundle passed in, replacing any earlier entry under the key, and returns
         * that same bundle.
         */
        fun putToBundle(globalSearchState: GlobalSearchState, bundle: Bundle): Bundle {
            bundle.putBundle(
                GLOBAL_SEARCH_STATE_KEY,
                bundleSerializer.dump(serializer(), globalSearchState)
            )
            return bundle
        }

        fun fromBundle(bundle: Bundle): GlobalSearchState? {
            // Yields null when nothing was saved under the key.
            return bundle.getBundle(GLOBAL_SEARCH_STATE_KEY)?.let {
                bundleSerializer.load(serializer(), it)
            }
        }
    }


}
