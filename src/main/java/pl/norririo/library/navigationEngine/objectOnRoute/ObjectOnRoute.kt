/*
 * Wraps a located object with its position along a route, as percent of route, and delegates its
 * LatLngAlt members to that object. The factory projects each object onto the route through the
 * calculator and sorts the wrappers by that percent. It then gives each wrapper the objects lying
 * further along the route and within the given distance of it.
 */
package pl.norririo.library.navigationEngine.objectOnRoute

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.math.NavigationCalculator
import pl.norririo.library.navigationEngine.math.dataStructure.PercentOfRoute
import pl.norririo.library.navigationEngine.pointOnRoute.Checkpoint
import pl.norririo.library.units.distance.Distance

data class ObjectOnRoute<ObjType : LatLngAlt>(
    val obj: ObjType,
    val percentOfRoute: PercentOfRoute,
    val visitedCheckpoints: MutableSet<Checkpoint> = mutableSetOf()
) : LatLngAlt by obj {

    internal var userDidArrivedAtObj: Boolean = false

    var relatedObjects: List<ObjectOnRoute<ObjType>> = listOf()

    companion object {

        fun <ObjType : LatLngAlt> from(
            objects: List<ObjType>,
            calculator: NavigationCalculator,
            minDistanceForRelated: Distance
        ): List<ObjectOnRoute<ObjType>> {
            // Related objects are assigned after sorting, so each relatedObjects list keeps
            // ascending percent order.
            return objects.map { ObjectOnRoute(it, calculator.getPercent(it), mutableSetOf()) }
                .sortedBy { it.percentOfRoute }
                .also { list ->
                    list.forEach { objectOnRoute ->
                        objectOnRoute.setRelatedObjects(list, minDistanceForRelated)
                    }
                }
        }

        private fun <ObjType : LatLngAlt> ObjectOnRoute<ObjType>.setRelatedObjects(
            list: List<ObjectOnRoute<ObjType>>,
            minimumDistanceForRelatedAttractions: Distance
        ) {
            // The strict ">" excludes the object itself and objects at the same percent. With A at
            // 10%, B at 20% and 50 m away, C at 30% and 500 m away, and a 100 m limit, A gets only
            // B.
            this@setRelatedObjects.relatedObjects = list
                .filter { it.percentOfRoute > this@setRelatedObjects.percentOfRoute }
                .filter {
                    it.obj.distanceToPoint(obj) < minimumDistanceForRelatedAttractions
                }
        }
    }

}
