/*
 * Turns a chosen route action into a result for the caller to act on, or null when the action is
 * unknown or does not suit the route's kind of id. Most branches only check the route id and wrap
 * data. The GPX branch builds a document from the route points and serialises it. The handler
 * keeps no state.
 */
package pl.norririo.componentMainMap.features.mapRoute.actions.detail

import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.framework.core.init.Core
import pl.norririo.library.routeFormats.document.Document
import pl.norririo.library.routeFormats.document.DocumentWriter
import pl.norririo.library.routeFormats.property.Property
import pl.norririo.library.routeFormats.property.put
import pl.norririo.library.routeFormats.shape.Shape
import pl.norririo.treespot.commonModel.action.Action
import pl.norririo.library.latLngAlt.LatLngAlt

class MapRouteActionHandler {
    /**
     * Actions are compared by equality with the singletons, so any other Action implementation
     * falls through to null.
     */
    suspend fun handle(action: Action, mapRoute: MapRoute): MapRouteActionHandlerResult? {
        return if (action == MapRouteAction.AddToFavourite) {
            addRouteToFavourite(mapRoute)
        } else if (action == MapRouteAction.RemoveFromFavourite) {
            removeRouteFromFavourite(mapRoute)
        } else if (action == MapRouteAction.DownloadGpx) {
            downloadGpx(mapRoute)
        } else if (action == MapRouteAction.Navigate) {
            showNavigationPicker(mapRoute)
        } else if (action == MapRouteAction.Edit) {
            editRoute(mapRoute)
        } else if (action == MapRouteAction.Save) {
            saveRoute(mapRoute)
        } else if (action == MapRouteAction.Share) {
            shareRoute(mapRoute)
        } else {
            null
        }
    }

    /**
     * Editing applies only to saved routes and saving only to designated ones, but both return the
     * same SaveOrEditRoute result; the route id inside it is what distinguishes them.
     */
    private fun editRoute(mapRoute: MapRoute): MapRouteActionHandlerResult? {
        if (mapRoute.id !is MapRoute.Id.Saved) return null
        return MapRouteActionHandlerResult.SaveOrEditRoute(mapRoute)
    }

    private fun saveRoute(mapRoute: MapRoute): MapRouteActionHandlerResult? {
        if (mapRoute.id !is MapRoute.Id.Designated) return null
        return MapRouteActionHandlerResult.SaveOrEditRoute(mapRoute)
    }

    private fun shareRoute(mapRoute: MapRoute): MapRouteActionHandlerResult? {
        val id = mapRoute.id
        // Only a Treespot id with a non-null itemId qualifies; the add-favourite and
        // remove-favourite branches use the same check.
        if (id is MapRoute.Id.Treespot && id.itemId != null) {
            return MapRouteActionHandlerResult.ShareTreespotItem(id.itemId)
        }
        return null
    }

    private fun showNavigationPicker(mapRoute: MapRoute): MapRouteActionHandlerResult {
        return MapRouteActionHandlerResult.ShowNavigationPicker(mapRoute)
    }

    private fun downloadGpx(mapRoute: MapRoute): MapRouteActionHandlerResult.SaveGpx {
        val gpxDocument = asDocument(mapRoute)
        val gpxString = DocumentWriter.Companion.gpx().writeToString(gpxDocument)
        // The file name is the route name plus .gpx, so a route named Lake Loop gives Lake
        // Loop.gpx; the name is not altered.
        return MapRouteActionHandlerResult.SaveGpx(
            gpxString = gpxString,
            gpxName = "${mapRoute.name}.gpx",
        )
    }

    private fun addRouteToFavourite(mapRoute: MapRoute): MapRouteActionHandlerResult? {
        val id = mapRoute.id
        if (id is MapRoute.Id.Treespot && id.itemId != null) {
            return MapRouteActionHandlerResult.AddItemToFavourites(id.itemId)
        }
        return null
    }

    private fun removeRouteFromFavourite(mapRoute: MapRoute): MapRouteActionHandlerResult? {
        val id = mapRoute.id
        if (id is MapRoute.Id.Treespot && id.itemId != null) {
            return MapRouteActionHandlerResult.RemoveItemFromFavourites(id.itemId)
        }
        return null
    }

    private fun asDocument(mapRoute: MapRoute): Document<LatLngAlt> {
        // Each route point keeps its elevation as altitude in one line shape, in the same order as
        // the points.
        val shape = Shape.Line(mapRoute.points.map { LatLngAlt.create(it.latitude, it.longitude, it.elevation) })
        shape.setProperty("NAME", mapRoute.name)

        val properties = HashMap<String, Property>()
        properties.put("NAME", mapRoute.name)
        // The route name is set on both the shape and the document, and the app name, read from
        // the application context, is added as creator.
        properties.put("CREATOR", Core.appContext.getString(R.string.app_name))
        return Document(properties, listOf(shape))
    }
}
