/*
 * Builds ready-made navigation states and on-route entries from a Navigation for tests.
 * stateOutOfRoute places the user at a fixed coordinate and pairs that position with the nearest
 * point of the route's trace. The private helpers turn an instruction or attraction into an
 * on-route entry. Distance and duration in these entries are measured from a given user position.
 * Percent of route, checkpoints, related items and the visited flag are fixed values.
 */
package pl.norririo.library.navigationEngine.extensionsForTesting

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.Navigation
import pl.norririo.library.navigationEngine.NavigationState
import pl.norririo.library.navigationEngine.math.dataStructure.PercentOfRoute
import pl.norririo.library.navigationEngine.model.NavigationAttraction
import pl.norririo.library.navigationEngine.model.NavigationInstruction
import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.instruction.InstructionOnRoute
import pl.norririo.library.units.speed.Speed

fun Navigation.stateOutOfRoute(): NavigationState.OutOfRoute {
    val userPosition = LatLngAlt.create(
        latitude = 49.8,
        longitude = 21.0
    )
    // The double-bang throws a NullPointerException whenever closestPointTo returns null.
    val closestPoint = userPosition.closestPointTo(routeForNavigation.trace)!!

    return NavigationState.OutOfRoute(
        closestPoint = closestPoint,
        userPosition = userPosition,
    )
}

fun Navigation.stateFinished(): NavigationState.Finished {
    // Finished is a single object, so this result does not depend on the receiver.
    return NavigationState.Finished
}

private fun NavigationInstruction.asInstructionAhead(
    userPosition: LatLngAlt,
    averageSpeed: Speed,
): InstructionOnRoute {
    val remainingDistance = userPosition.distanceToPoint(this)
    // Duration follows from the measured distance at the given average speed, and the attraction
    // helper below derives its values the same way.
    val remainingTime = remainingDistance.withSpeed(averageSpeed)

    return InstructionOnRoute(
        instruction = this,
        percentOfRoute = PercentOfRoute(5.0),
        distanceTo = remainingDistance,
        expectedDuration = remainingTime,
        reachedCheckpoints = emptyList(),
        relatedInstructions = emptyList(),
        wasVisited = false,
    )
}

private fun NavigationAttraction.asAttractionAhead(
    userPosition: LatLngAlt,
    averageSpeed: Speed,
): AttractionOnRoute {
    val remainingDistance = userPosition.distanceToPoint(this)
    val remainingTime = remainingDistance.withSpeed(averageSpeed)

    return AttractionOnRoute(
        attraction = this,
        percentOfRoute = PercentOfRoute(5.0),
        distanceTo = remainingDistance,
        expectedDuration = remainingTime,
        reachedCheckpoints = emptyList(),
        relatedAttractions = emptyList(),
        wasVisited = false,
    )
}
