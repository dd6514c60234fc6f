/*
 * Turns each stage of getting offline vector tiles into the next screen state. Every result
 * implements ViewResult.toViewState by copying the last VectorTilesViewState and overriding only
 * the fields that stage owns. Any field a result leaves out carries over from the previous state.
 */
package pl.norririo.componentOfflineMap.view.viewData

import pl.norririo.componentOfflineMap.R
import pl.norririo.componentOfflineMap.downloader.Progress
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.architecture.result.ViewResult

internal sealed class VectorTilesViewResult : ViewResult<VectorTilesViewState> {
    /**
     * Clears idle and isReadyToUse but leaves isExtracting and showError as they were.
     */
    class Downloading(val progress: Progress) : VectorTilesViewResult() {
        override fun toViewState(lastState: VectorTilesViewState): VectorTilesViewState {
            return lastState.copy(
                isDownloading = true,
                idle = false,
                isReadyToUse = false,
                progress = progress,
                actionDescription = Text.Resource(R.string.downloading_data_in_progress),
                actionText = Text.String("")
            )
        }
    }

    /**
     * Turns isDownloading off as unpacking starts, and replaces progress with the unpacking
     * progress.
     */
    class Extracting(val progress: Progress) : VectorTilesViewResult() {
        override fun toViewState(lastState: VectorTilesViewState): VectorTilesViewState {
            return lastState.copy(
                isExtracting = true,
                isDownloading = false,
                idle = false,
                isReadyToUse = false,
                progress = progress,
                actionDescription = Text.Resource(R.string.unpacking),
                actionText = Text.String("")
            )
        }
    }

    /**
     * Idle hides the error but keeps the previous isExtracting and progress values.
     */
    object Idle : VectorTilesViewResult() {
        override fun toViewState(lastState: VectorTilesViewState): VectorTilesViewState {
            return lastState.copy(
                isDownloading = false,
                idle = true,
                isReadyToUse = false,
                showError = false,
                actionText = Text.Resource(R.string.download),
                actionDescription = Text.String("")
            )
        }
    }

    /**
     * The action text switches to the clear option, while showError and progress carry over.
     */
    object ReadyToUse : VectorTilesViewResult() {
        override fun toViewState(lastState: VectorTilesViewState): VectorTilesViewState {
            return lastState.copy(
                isDownloading = false,
                isExtracting = false,
                idle = false,
                isReadyToUse = true,
                actionText = Text.Resource(R.string.clear_2),
                actionDescription = Text.String("")
            )
        }
    }

    /**
     * Only the error flag and texts change, so an Error after Downloading still has isDownloading
     * true.
     */
    object Error : VectorTilesViewResult() {
        override fun toViewState(lastState: VectorTilesViewState): VectorTilesViewState {
            return lastState.copy(
                showError = true,
                actionText = Text.Resource(R.string.try_again),
                actionDescription = Text.Resource(R.string.error_occurred)
            )
        }
    }

    /**
     * No result in this class sets disabled back to false.
     */
    object Disabled : VectorTilesViewResult() {
        override fun toViewState(lastState: VectorTilesViewState): VectorTilesViewState {
            return lastState.copy(
                disabled = true
            )
        }
    }
}
