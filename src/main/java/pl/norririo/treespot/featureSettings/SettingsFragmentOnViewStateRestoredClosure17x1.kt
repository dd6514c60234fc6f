/*
 * Collects VectorTilesViewState values and renders each one into the offline-maps view. While no
 * download runs, it also rebinds the action to download or remove.
 */
package pl.norririo.treespot.featureSettings

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.componentOfflineMap.view.viewData.VectorTilesViewState
import pl.norririo.library.view_utils_library.hideView

internal class SettingsFragmentOnViewStateRestoredClosure17x1(
    private val fragment: SettingsFragment
) : FlowCollector<VectorTilesViewState> {

    override suspend fun emit(value: VectorTilesViewState) {
        fragment.viewBinding.offlineMaps.renderState(value)

        // During a download, actionClick keeps whatever handler it already had, and infoText is
        // left as is.
        if (!value.isDownloading) {
            // If both idle and isReadyToUse are true, idle wins and the action downloads.
            if (value.idle) {
                fragment.viewBinding.offlineMaps.actionClick = {
                    fragment.vectorTilesViewModel.download()
                }

                fragment.viewBinding.infoText.hideView()
            } else if (value.isReadyToUse) {
                fragment.viewBinding.offlineMaps.actionClick = {
                    fragment.vectorTilesViewModel.remove()
                }
            }
        }
    }
}
