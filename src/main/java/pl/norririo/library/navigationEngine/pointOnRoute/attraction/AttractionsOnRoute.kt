/*
 * Picks the navigation alert for the closest upcoming attraction. getAlert asks that attraction
 * for its current state under the given configuration. IsCloseTo becomes a close alert carrying
 * the checkpoint, ArrivedAt becomes an arrival alert, and Nothing or AlreadyWasVisited give null.
 * When related attractions are attached, the plural alert gets the attraction first, followed by
 * its related ones.
 */
package pl.norririo.library.navigationEngine.pointOnRoute.attraction

import pl.norririo.library.navigationEngine.alert.NavigationAlert
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.pointOnRoute.AnalyzedPointOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.Checkpoint

data class AttractionsOnRoute(
    val nextAttractionIndex: Int,
    val nextOrLastAttractionIndex: Int,
    val allAttractions: List<AttractionOnRoute>
) {
    /**
     * This is null when nextAttractionIndex is negative or past the end, for example index 3 in a
     * three-item list, and getAlert then returns null.
     */
    val closestAttraction get() = allAttractions.getOrNull(nextAttractionIndex)
    val nextAttractionAfterClosest get() = allAttractions.getOrNull(nextAttractionIndex + 1)

    internal fun getAlert(navigationConfiguration: NavigationConfiguration): NavigationAlert? {
        val closest = closestAttraction ?: return null

        return when (val state = closest.currentState(navigationConfiguration)) {
            is AnalyzedPointOnRoute.State.IsCloseTo -> attractionsCloseAlert(closest, state.checkpoint)
            is AnalyzedPointOnRoute.State.ArrivedAt -> arrivedAtAttractionsAlert(closest)
            AnalyzedPointOnRoute.State.Nothing, AnalyzedPointOnRoute.State.AlreadyWasVisited -> null
        }
    }

    private fun attractionsCloseAlert(
        attraction: AttractionOnRoute,
        checkpoint: Checkpoint
    ): NavigationAlert {
        return if (attraction.hasRelatedPoints())
            NavigationAlert.AttractionsClose(attraction.pointAndRelated(), checkpoint)
        else
            NavigationAlert.AttractionClose(attraction, checkpoint)
    }

    private fun arrivedAtAttractionsAlert(attraction: AttractionOnRoute): NavigationAlert {
        return if (attraction.hasRelatedPoints())
            NavigationAlert.ArrivedAtAttractions(attraction.pointAndRelated())
        else
            NavigationAlert.ArrivedAtAttraction(attraction)
    }
}
