/*
 * Shows a route's navigation choices in a generic action dialog and passes the picked one back to
 * the caller, building the list from the route on each call to show.
 */
package pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action

import android.content.Context
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.actionDialog.ActionDialog
import pl.norririo.componentMainMap.features.mapRoute.MapRoute

internal class MapRouteNavigationActionDialog(private val mapRoute: MapRoute) {

    fun show(context: Context, handler: (MapRouteNavigationAction) -> Unit) {

        val actionList = mutableListOf<MapRouteNavigationAction>(
            MapRouteNavigationAction.OnRoute,
            MapRouteNavigationAction.ToStart,
            MapRouteNavigationAction.ToEnd,
            MapRouteNavigationAction.ByGoogleMaps,
        )
        // On a loop the end is the start, so the separate "to the end" option is dropped
        if (mapRoute.isLoop) {
            actionList.remove(MapRouteNavigationAction.ToEnd )
        }

        // ActionDialog reports a general Action, so the type check narrows it before calling the
        // handler, and any other kind is ignored.
        ActionDialog().show(context = context, actions = actionList) { action ->
            if (action is MapRouteNavigationAction) {
                handler(action)
            }
        }

    }
}
