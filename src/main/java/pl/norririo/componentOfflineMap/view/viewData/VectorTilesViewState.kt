/*
 * Holds the immutable UI state of the vector tiles control, which VectorTilesViewResult replaces
 * by copying; by default no activity is shown, progress is Progress.Determinate(0) and both texts
 * are empty.
 */
package pl.norririo.componentOfflineMap.view.viewData

import pl.norririo.componentOfflineMap.downloader.Progress
import pl.norririo.library.android_utils_library.Text

data class VectorTilesViewState(
    val isDownloading: Boolean = false,
    val isExtracting: Boolean = false,
    val idle: Boolean = false,
    val isReadyToUse: Boolean = false,
    val showError: Boolean = false,
    val progress: Progress = Progress.Determinate(0),
    val actionDescription: Text = Text.String(""),
    val actionText: Text = Text.String(""),
    val disabled: Boolean = false
)
