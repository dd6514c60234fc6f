/*
 * Back-press callback created disabled (false), so it handles back only once enabled. When it
 * does, the model closes the route and broadcasts that.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import androidx.activity.OnBackPressedCallback

class MapRouteWidgetOnBackCallbackClosure internal constructor(private val model: MapRouteWidgetModel) :
    OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
        model.closeMapRouteAndBroadcastEventAboutIt()
    }
}
