/*
 * One-off effect telling the view to open one route's detail.
 */
package pl.norririo.treespot.savedTrips

import pl.norririo.treespot.commonModel.model.RouteInformation

sealed class SavedRoutesViewEffect {
    class OpenDetail(val routeInformation: RouteInformation) : SavedRoutesViewEffect()
}
