/*
 * Defines the closed set of alerts that navigation can report: approach and arrival alerts for
 * route instructions and attractions, each in single and list forms, plus route-status signals
 * that carry no data.
 */
package pl.norririo.library.navigationEngine.alert

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.pointOnRoute.Checkpoint
import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.instruction.InstructionOnRoute

sealed interface NavigationAlert{
    /**
     * fromCheckpoint is internal, so only code in this module can read it, but as a data-class
     * property it still counts in equals, hashCode and copy.
     */
    data class InstructionClose(val instruction: InstructionOnRoute, internal val fromCheckpoint: Checkpoint): NavigationAlert
    /**
     * The list is not checked, so it may be empty or hold one item.
     */
    data class InstructionsClose(val instructions: List<InstructionOnRoute>, internal val fromCheckpoint: Checkpoint): NavigationAlert
    data class ArrivedAtInstruction(val instruction: InstructionOnRoute): NavigationAlert
    data class ArrivedAtInstructions(val instructions: List<InstructionOnRoute>): NavigationAlert
    data class AttractionClose(val attraction: AttractionOnRoute, internal val fromCheckpoint: Checkpoint): NavigationAlert
    data class AttractionsClose(val attractionsClose: List<AttractionOnRoute>, internal val fromCheckpoint: Checkpoint): NavigationAlert
    data class ArrivedAtAttraction(val attraction: AttractionOnRoute): NavigationAlert
    data class ArrivedAtAttractions(val attractions: List<AttractionOnRoute>): NavigationAlert
    /**
     * Each object is a singleton, so alerts compare by identity and hold no state.
     */
    object OutOfRoute: NavigationAlert
    object BackOnRoute: NavigationAlert
    object NavigationStarted: NavigationAlert
    object WaitingForLocation: NavigationAlert
    object GoingBackwards: NavigationAlert
    // Only the start point is kept; the destination is accepted but not stored.
    class ProposeAccessRoute(val from: LatLng, to: LatLng): NavigationAlert

    /**
     * An empty companion lets extensions be declared on NavigationAlert.Companion.
     */
    companion object
}
