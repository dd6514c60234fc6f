/*
 * A function taking a View that ignores its argument and passes NavigationPanelState.ATTRACTIONS
 * to the supplied changePanelState on each call.
 */
package pl.norririo.library.navigationViewLibrary.navigationViews

import android.view.View
import pl.norririo.library.navigationViewLibrary.NavigationPanelState

internal class TopPanelViewInitViewClosure2(private val changePanelState: (NavigationPanelState) -> Unit):
    Function1<View, Unit> {
    override fun invoke(view: View) = changePanelState(NavigationPanelState.ATTRACTIONS)
}
