/*
 * Turns the route's instructions and attractions into snapshots for each user location. The
 * tracked objects are built once, when the processor is created, and kept for its whole life, so
 * checkpoint and arrival state carries over between calls. Each process call measures every object
 * against the location, builds its snapshot and then advances its state. It then links each
 * snapshot to those of its related objects and finds the closest indices. Because the snapshot is
 * built before updateState runs, a checkpoint or arrival detected in one call shows only in the
 * next call's output.
 */
package pl.norririo.library.navigationEngine.objectOnRoute

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute
import pl.norririo.library.navigationEngine.model.NavigationAttraction
import pl.norririo.library.navigationEngine.model.NavigationInstruction
import pl.norririo.library.navigationEngine.model.RouteForNavigation
import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionsOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.instruction.InstructionOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.instruction.InstructionsOnRoute
import pl.norririo.library.units.duration.Duration

class ObjectsOnRouteProcessor (
    private val routeForNavigation: RouteForNavigation,
    private val configuration: NavigationConfiguration
){

    /**
     * A getter, so the route's calculator is read again on each access instead of being stored.
     */
    private val calculator get() = routeForNavigation.calculator
    /**
     * Built once from the route. Instructions and attractions each pass their own configured
     * minimum distance to ObjectOnRoute.from for finding related objects.
     */
    private val instructions = ObjectOnRoute.from(
        objects = routeForNavigation.instructions,
        calculator = calculator,
        minDistanceForRelated = configuration.pointsOnMapConfiguration.minimumDistanceForRelatedInstructions
    )
    private val attractions = ObjectOnRoute.from(
        objects = routeForNavigation.attractions,
        calculator = calculator,
        minDistanceForRelated = configuration.pointsOnMapConfiguration.minimumDistanceForRelatedAttractions
    )


    fun processInstructionsBasedOn(userLocation: LocationOnRoute): InstructionsOnRoute {
        val objects = instructions.map { it.toObjectInRelationToLocationOnRoute(userLocation) }
        // Every entry is built before any linking. The linking below needs the complete list
        // because a related instruction may come later in it, and it matches entries by equality
        // of the underlying instruction.
        val list = objects
            .map { processInstruction(it, userLocation) }
        // link each instruction with the processed entries of its related instructions
        list.forEach { instructionOnRoute ->
            instructionOnRoute.relatedInstructionsOnRoute =
                list.filter { instructionOnRoute.relatedInstructions.contains(it.instruction) }
        }
        val closest = ClosestObject(userLocation, list)
        return InstructionsOnRoute(closest.closestIndex, closest.closestOrLastIndex, list)
    }

    /**
     * Follows the same flow as processInstructionsBasedOn, applied to attractions.
     */
    fun processAttractionsBasedOn(userLocation: LocationOnRoute): AttractionsOnRoute {
        val objects = attractions.map { it.toObjectInRelationToLocationOnRoute(userLocation) }
        val list = objects
            .map { processAttraction(it, userLocation) }
        // link each attraction with the processed entries of its related attractions
        list.forEach { attractionOnRoute ->
            attractionOnRoute.relatedAttractionsOnRoute =
                list.filter { attractionOnRoute.relatedAttractions.contains(it.attraction) }
        }
        val closest = ClosestObject(userLocation, list)
        return AttractionsOnRoute(closest.closestIndex, closest.closestOrLastIndex, list)
    }


    private fun processInstruction (
        objOnRoute: ObjectOnRouteInRelationToLocation<NavigationInstruction>,
        userLocation: LocationOnRoute
    ): InstructionOnRoute {
        val duration = calculateExpectedDuration(objOnRoute, userLocation)
        // The snapshot is taken first, so it reports checkpoints and arrival as they stood before
        // this location. updateState then changes the shared object and its related objects.
        return instructionOnRouteFrom(objOnRoute, duration).also {
            objOnRoute.updateState(configuration)
        }
    }

    private fun processAttraction (
        objOnRoute: ObjectOnRouteInRelationToLocation<NavigationAttraction>,
        userLocation: LocationOnRoute
    ): AttractionOnRoute {
        val duration = calculateExpectedDuration(objOnRoute, userLocation)
        return attractionOnRouteFrom(objOnRoute, duration).also {
            objOnRoute.updateState(configuration)
        }
    }



    private fun <T : LatLngAlt> ObjectOnRoute<T>.toObjectInRelationToLocationOnRoute(userLocation: LocationOnRoute): ObjectOnRouteInRelationToLocation<T> {
        return ObjectOnRouteInRelationToLocation(this, userLocation.distanceToPointOnRoute(this))
    }


    /**
     * The parameter accepts instructions and attractions alike because
     * ObjectOnRouteInRelationToLocation is covariant in its type. Returns null when the object is
     * not strictly ahead of the user or is farther than the configured minimum; e.g. with a 500 m
     * limit, an object 300 m ahead gets a duration from the current speed, and one 600 m ahead
     * gets null.
     */
    private fun calculateExpectedDuration(objectOnRoute: ObjectOnRouteInRelationToLocation<LatLngAlt>, userLocation: LocationOnRoute): Duration? {
        if(!objectOnRoute.isAheadOf(userLocation.locationPercent)) return null
        val minimumDistanceForDurationEstimation = configuration.pointsOnMapConfiguration.minimumDistanceForDurationEstimation
        return objectOnRoute.distanceToLocation.takeIf { it <= minimumDistanceForDurationEstimation }?.let {
            it withSpeed userLocation.location.speed
        }
    }

    private fun attractionOnRouteFrom(obj: ObjectOnRouteInRelationToLocation<NavigationAttraction>, expectedDuration: Duration?): AttractionOnRoute {
        val attraction = obj.objOnRoute.obj
        val percentOfRoute = obj.objOnRoute.percentOfRoute
        val distanceToLocation = obj.distanceToLocation
        // toList copies the visited checkpoints, so later updateState calls do not alter this
        // snapshot.
        val visitedCheckpoints = obj.objOnRoute.visitedCheckpoints.toList()
        val relatedAttractions = obj.objOnRoute.relatedObjects.map { it.obj }
        val userDidArrive = obj.objOnRoute.userDidArrivedAtObj
        return AttractionOnRoute(attraction, percentOfRoute, distanceToLocation, expectedDuration, visitedCheckpoints, relatedAttractions, userDidArrive)
    }

    /**
     * Mirrors attractionOnRouteFrom for instructions. Related objects are reduced to their plain
     * instruction values, which the linking step then matches against.
     */
    private fun instructionOnRouteFrom(obj: ObjectOnRouteInRelationToLocation<NavigationInstruction>, expectedDuration: Duration?): InstructionOnRoute {
        val instruction = obj.objOnRoute.obj
        val percentOfRoute = obj.objOnRoute.percentOfRoute
        val distanceToLocation = obj.distanceToLocation
        val visitedCheckpoints = obj.objOnRoute.visitedCheckpoints.toList()
        val relatedInstructions = obj.objOnRoute.relatedObjects.map { it.obj }
        val userDidArrive = obj.objOnRoute.userDidArrivedAtObj
        return InstructionOnRoute(instruction, percentOfRoute, distanceToLocation, expectedDuration, visitedCheckpoints, relatedInstructions, userDidArrive)
    }

}
