/*
 * Contract for a panel view that draws a FindRoutePanelState and reports ready, retry and
 * route-type taps through replaceable callbacks.
 */
package pl.norririo.library.findRoutePanelUiLibrary.status

import android.view.View
import routing.core.type.RouteType

interface FindRoutePanelStateView {
    val view: View
    var onReadyClicked: () -> Unit
    var onRetryClicked: () -> Unit
    var onNavigationTypeChanged: (RouteType) -> Unit
    fun render(state: FindRoutePanelState)
}
