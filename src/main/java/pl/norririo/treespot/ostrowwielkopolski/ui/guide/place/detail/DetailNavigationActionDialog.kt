/*
 * Shows the two navigation choices in a generic ActionDialog and passes the one the user picks to
 * the caller's handler.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.place.detail

import android.content.Context
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.actionDialog.ActionDialog

class DetailNavigationActionDialog {

    fun show(context: Context, handler: (DetailNavigationAction) -> Unit) {
        val actions = mutableListOf<DetailNavigationAction>().apply {
            add(DetailNavigationAction.ToStart)
            add(DetailNavigationAction.ByGoogleMaps)
        }
        // The dialog returns a general action, so the type check narrows it. Any other action is
        // dropped.
        ActionDialog().show(context, actions) { if (it is DetailNavigationAction) handler(it) }
    }

}
