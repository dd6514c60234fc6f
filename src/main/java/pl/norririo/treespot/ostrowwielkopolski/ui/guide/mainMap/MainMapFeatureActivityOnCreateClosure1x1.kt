/*
 * Suspend lambda that forwards the captured window insets to the activity's padding holder as
 * extra map paddings. The coroutine scope argument is ignored.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.mainMap

import android.view.WindowInsets
import kotlinx.coroutines.CoroutineScope
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.ExternalPaddings
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingKey

/**
 * Requests additional map paddings taken from the window insets.
 */
internal class MainMapFeatureActivityOnCreateClosure1x1(
  private val activity: MainMapFeatureActivity,
  private val insets: WindowInsets,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // The insets are turned into ExternalPaddings and filed under the fixed key "insets".
    activity.paddings.requestAdditional(
      ExternalPaddings.from(insets),
      PaddingKey("insets"),
    )
  }
}
