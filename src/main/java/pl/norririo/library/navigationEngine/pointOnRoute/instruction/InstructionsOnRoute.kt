/*
 * Turns the instruction at closestInstructionIndex into at most one NavigationAlert. getAlert
 * reads that instruction's state under the configuration and returns an arrived or close alert, or
 * null when it was already visited or no state applies. Grouped alert variants are chosen when the
 * instruction has related points.
 */
package pl.norririo.library.navigationEngine.pointOnRoute.instruction

import pl.norririo.library.navigationEngine.alert.NavigationAlert
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.pointOnRoute.AnalyzedPointOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.Checkpoint

data class InstructionsOnRoute(
    val closestInstructionIndex: Int,
    val nextOrLastInstructionIndex: Int,
    val allInstructions: List<InstructionOnRoute>,
) {

    /**
     * getOrNull gives null for an index outside the list, such as -1, instead of throwing.
     */
    val closestInstruction get() = allInstructions.getOrNull(closestInstructionIndex)
    /**
     * When the closest instruction is the last one, index + 1 is past the end and this is null.
     */
    val nextInstructionAfterClosest get() = allInstructions.getOrNull(closestInstructionIndex + 1)

    internal fun getAlert(navigationConfiguration: NavigationConfiguration): NavigationAlert? {
        // Without a closest instruction there is no alert.
        val closest = closestInstruction ?: return null
        return when (val state = closest.currentState(navigationConfiguration)) {
            AnalyzedPointOnRoute.State.ArrivedAt -> arrivedAtInstructionsAlert(closest)
            AnalyzedPointOnRoute.State.AlreadyWasVisited -> null
            AnalyzedPointOnRoute.State.Nothing -> null
            is AnalyzedPointOnRoute.State.IsCloseTo -> instructionsCloseAlert(closest, state.checkpoint)
        }
    }

    /**
     * The checkpoint comes from the IsCloseTo state, and the grouped variant lists this
     * instruction first.
     */
    private fun instructionsCloseAlert(instruction: InstructionOnRoute, checkpoint: Checkpoint) : NavigationAlert{
        return if (instruction.hasRelatedPoints())
            NavigationAlert.InstructionsClose(instruction.pointAndRelated(), checkpoint)
        else
            NavigationAlert.InstructionClose(instruction, checkpoint)
    }

    private fun arrivedAtInstructionsAlert(instruction: InstructionOnRoute) : NavigationAlert{
        return if (instruction.hasRelatedPoints())
            NavigationAlert.ArrivedAtInstructions(instruction.pointAndRelated())
        else
            NavigationAlert.ArrivedAtInstruction(instruction)
    }

}
