/*
 * Suspend lambda that writes the GPX data carried by a SaveGpxOnPhone event into the Downloads
 * directory, then tells the user with a toast.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.mainMap

import kotlinx.coroutines.CoroutineScope
import pl.norririo.componentMainMap.features.map.MainMapFeatureEvent
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.ostrowwielkopolski.R

internal class MainMapFeatureActivitySaveGpxInDownloadsClosure(
  private val event: MainMapFeatureEvent.SaveGpxOnPhone,
  private val activity: MainMapFeatureActivity,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // The save runs first. If it throws, the toast below is never reached, so the user only sees
    // the message after saving has returned.
    event.gpx.saveInDownloads(activity)
    activity.toast(R.string.saved_in_download_directory)
  }
}
