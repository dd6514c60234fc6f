/*
 * A three-argument function that ignores position and viewType and passes the row's
 * attractionOnRoute to the onAttractionClick callback, so each invocation hands the handler that
 * row's attraction.
 */
package pl.norririo.library.navigationViewLibrary.navigationViews

import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionOnRoute
import pl.norririo.library.navigationViewLibrary.attractions.AttractionOnRouteRow

internal class TopPanelViewInitViewClosure5(private val onAttractionClick: (AttractionOnRoute) -> Unit) :
    Function3<Int, Int, AttractionOnRouteRow, Unit> {
    override fun invoke(position: Int, viewType: Int, entity: AttractionOnRouteRow) =
        onAttractionClick(entity.attractionOnRoute)
}
