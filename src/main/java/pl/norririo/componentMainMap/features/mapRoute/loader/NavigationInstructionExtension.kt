/*
 * Converts v3 routing-response instructions into the navigation engine's NavigationInstruction
 * model. asInstruction picks the engine subtype from the DTO's runtime type and builds its display
 * text and position. It hands the turn direction to the private asTurnType. Finish and StopReached
 * carry their own position, and every other built instruction uses the first of its points.
 */
package pl.norririo.componentMainMap.features.mapRoute.loader

import pl.norririo.library.navigationEngine.model.NavigationInstruction
import pl.norririo.library.navigationEngine.model.TurnType
import pl.norririo.library.presentationUtils.text.Text
import pl.norririo.library.presentationUtils.text.from
import pl.norririo.treespot.guideCommon.R

import routing.response.navigationInstruction.TurnTypeDTO
import routing.response.navigationInstruction.v3.NavigationInstructionV3DTO

/**
 * Returns null for Unknown and throws IllegalStateException through error() for any subtype no
 * branch matches. Branches that use points.first() throw NoSuchElementException when points is
 * empty. Where ?: is used, a null name or text becomes an empty suffix, so a ContinueOn with a
 * null name gets text ending "na ".
 */
internal fun NavigationInstructionV3DTO.asInstruction(): NavigationInstruction? {
   return when (this) {
        is NavigationInstructionV3DTO.ContinueOn -> NavigationInstruction.ContinueOn(
            text = Text.Raw("Kontynuuj na ${this.name ?: ""}"),
            position = points.first()
        )

        is NavigationInstructionV3DTO.Finish -> NavigationInstruction.Finish(
            text = Text.Raw("Jesteś u celu"),
            position = position
        )

        is NavigationInstructionV3DTO.KeepLeft -> NavigationInstruction.KeepLeft(
            text = Text.Raw("Trzymaj się lewej strony na ${this.text ?: ""}"),
            position = points.first()
        )

        is NavigationInstructionV3DTO.KeepRight -> NavigationInstruction.KeepRight(
            text = Text.Raw("Trzymaj się prawej strony na ${this.text ?: ""}"),
            position = points.first()
        )

        is NavigationInstructionV3DTO.Roundabout -> NavigationInstruction.Roundabout(
            text = Text.Raw("Na rondzie zjedź na ${this.text}"),
            position = points.first()
        )

        is NavigationInstructionV3DTO.Unknown -> null
        is NavigationInstructionV3DTO.Turn -> NavigationInstruction.Turn(
            text = when (turnType) {
                // Only turns get resource-based text. The branch is chosen by the same turnType
                // that asTurnType maps, so TURN_SHARP_LEFT gives R.string.turn_sharp_left and
                // TurnType.TURN_SHARP_LEFT.
                TurnTypeDTO.TURN_LEFT -> Text.Resource.from(R.string.turn_left)
                TurnTypeDTO.TURN_RIGHT -> Text.Resource.from(R.string.turn_right)
                TurnTypeDTO.TURN_SLIGHT_LEFT -> Text.Resource.from(R.string.turn_slight_left)
                TurnTypeDTO.TURN_SLIGHT_RIGHT -> Text.Resource.from(R.string.turn_slight_right)
                TurnTypeDTO.TURN_SHARP_LEFT -> Text.Resource.from(R.string.turn_sharp_left)
                TurnTypeDTO.TURN_SHARP_RIGHT -> Text.Resource.from(R.string.turn_sharp_right)
            },
            position = points.first(),
            turnType = this.turnType.asTurnType()
        )

        is NavigationInstructionV3DTO.StopReached -> NavigationInstruction.StopReached(
            text = Text.Raw("Stop reached"),
            position = position
        )

        else -> error("Something wrong")
    }
}

/**
 * Maps each DTO constant to the engine TurnType of the same name. Like the text when above, it has
 * no else branch, so any constant added to TurnTypeDTO needs a branch in both places or
 * compilation fails.
 */
private fun TurnTypeDTO.asTurnType() = when (this) {
    TurnTypeDTO.TURN_LEFT -> TurnType.TURN_LEFT
    TurnTypeDTO.TURN_RIGHT -> TurnType.TURN_RIGHT
    TurnTypeDTO.TURN_SLIGHT_LEFT -> TurnType.TURN_SLIGHT_LEFT
    TurnTypeDTO.TURN_SLIGHT_RIGHT -> TurnType.TURN_SLIGHT_RIGHT
    TurnTypeDTO.TURN_SHARP_LEFT -> TurnType.TURN_SHARP_LEFT
    TurnTypeDTO.TURN_SHARP_RIGHT -> TurnType.TURN_SHARP_RIGHT
}
