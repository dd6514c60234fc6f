package pl.norririo.library.globalSearchLibrary.globalSearchView.configuration

/**
 * What the back button does to a search view: stop queering (reset the view), only remove the
 * focus from the query view, or nothing.
 */
enum class OnBackPressedPolicy {
    STOP_QUEERING,
    REMOVE_FOCUS,
    DO_NOTHING;

    /** Whether the view takes the back press in this state. */
    fun enableOnBackCallback(isQueering: Boolean, viewFocused: Boolean): Boolean = when (this) {
        STOP_QUEERING -> isQueering
        REMOVE_FOCUS -> isQueering && viewFocused
        DO_NOTHING -> false
    }
}
