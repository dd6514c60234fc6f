/*
 * Models the three exclusive states of the route panel: loading, failed with a retry label, or
 * found routes with one of them selected.
 */
package pl.norririo.library.findRoutePanelUiLibrary.status

import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.findRoutePanelUiLibrary.R

sealed class FindRoutePanelState {
    data class Loading(val loadingText: Text) : FindRoutePanelState()
    data class Error(
        val errorText: Text,
        val retryText: Text = Text.Resource(R.string.try_again)
    ) : FindRoutePanelState()

    data class Success(
        val readyText: Text,
        val selectedType: FoundRouteInfo,
        val allTypes: List<FoundRouteInfo>
    ) : FindRoutePanelState()
}
