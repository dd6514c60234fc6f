package pl.norririo.library.globalSearchLibrary.globalSearchView.configuration

/**
 * Which action buttons the query view and the query label may show: remove (clear the query or
 * the selected result) and search.
 */
enum class ShowActionButtonPolicy(val canShowRemove: Boolean, val canShowSearch: Boolean) {
    SHOW_REMOVE_AND_SEARCH(true, true),
    SHOW_REMOVE(true, false),
    SHOW_SEARCH(false, true),
    SHOW_NONE(false, false)
}
