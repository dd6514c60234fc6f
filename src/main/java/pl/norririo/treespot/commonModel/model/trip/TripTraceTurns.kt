/*
 * Builds turn-by-turn navigation routes from a trip trace and the trip's places. loadNavigation
 * and loadReversedNavigation differ only in the order of the trace points they hand to
 * createNavigationFromPoints. That function turns each place into an attraction with a photo, runs
 * generateTurns over the points and labels each turn through generateText.
 * generateNavigationInstructions runs just the turn step, for a bare list of coordinates.
 */
package pl.norririo.treespot.commonModel.model.trip

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.generatingTurns.generateTurns
import pl.norririo.library.navigationEngine.model.NavigationAttraction
import pl.norririo.library.navigationEngine.model.NavigationInstruction
import pl.norririo.library.navigationEngine.model.RouteForNavigation
import pl.norririo.library.navigationEngine.model.TurnType
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.presentationUtils.text.Text
import pl.norririo.library.presentationUtils.text.from
import pl.norririo.treespot.commonModel.R
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.trip.TripTrace

fun TripTrace.loadNavigation(configuration: NavigationConfiguration): RouteForNavigation? {
    return createNavigationFromPoints(this, configuration, allPoints)
}

fun TripTrace.loadReversedNavigation(configuration: NavigationConfiguration): RouteForNavigation? {
    // Only the point order is reversed; the attractions built from the trip's places are the same
    // as for the forward route.
    return createNavigationFromPoints(this, configuration, allPoints.reversed())
}

fun List<LatLng>.generateNavigationInstructions(configuration: NavigationConfiguration): List<NavigationInstruction> {
    // generateTurns takes LatLngAlt values, so each LatLng is converted first; the result has
    // instructions only, with no trace or attractions.
    return generateTurns(configuration, map { LatLngAlt.create(it) }).map {
        it.toNavigationInstruction(generateText(it.turnType))
    }
}

private fun createNavigationFromPoints(
    tripTrace: TripTrace,
    configuration: NavigationConfiguration,
    points: List<MapPoint>
): RouteForNavigation? {
    // An empty trace yields null instead of a route, and the places are then not read at all.
    if (points.isEmpty()) {
        return null
    }

    val navigationAttractions = tripTrace.places.map {
        // The place's photo type is mapped to the presentation Photo of the same kind: a file
        // becomes its absolute path and a resource its id as a string. The when has no else
        // branch, so the compiler requires it to cover every subtype.
        val photo = when (val photoTemp = it.getPhoto(
            ImageSize.LARGE,
            Photo.Url("")
        )) {
            is Photo.Url -> pl.norririo.library.presentationUtils.photo.Photo.Url(photoTemp.url)
            is Photo.File -> pl.norririo.library.presentationUtils.photo.Photo.File(photoTemp.file.absolutePath)
            is Photo.Resource -> pl.norririo.library.presentationUtils.photo.Photo.Resource("${photoTemp.resource}")
        }
        // A place with no name gets empty raw text; the third argument is always null here.
        NavigationAttraction(
            Text.Raw(it.name.orEmpty()),
            photo,
            null,
            it.position
        )
    }.toMutableList()

    val navigationInstructions = generateTurns(configuration, points).map {
        it.toNavigationInstruction(generateText(it.turnType))
    }

    return RouteForNavigation(
        trace = points,
        attractions = navigationAttractions,
        instructions = navigationInstructions
    )
}

/**
 * The when has no else branch, so every TurnType must map to a string resource, and adding a
 * constant to TurnType fails to compile until it is listed here.
 */
private fun generateText(turnType: TurnType): Text {
    return when (turnType) {
        TurnType.TURN_LEFT -> Text.Resource.from(R.string.turn_left)
        TurnType.TURN_RIGHT -> Text.Resource.from(R.string.turn_right)
        TurnType.TURN_SLIGHT_LEFT -> Text.Resource.from(R.string.turn_slight_left)
        TurnType.TURN_SLIGHT_RIGHT -> Text.Resource.from(R.string.turn_slight_right)
        TurnType.TURN_SHARP_LEFT -> Text.Resource.from(R.string.turn_sharp_left)
        TurnType.TURN_SHARP_RIGHT -> Text.Resource.from(R.string.turn_sharp_right)
    }
}
