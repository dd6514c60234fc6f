/*
 * Holds a detected turn's position and type before any instruction text exists.
 */
package pl.norririo.library.navigationEngine.generatingTurns

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.model.NavigationInstruction
import pl.norririo.library.navigationEngine.model.TurnType
import pl.norririo.library.presentationUtils.text.Text

data class RawTurn(
	val position: LatLngAlt,
	val turnType: TurnType
) {

	/**
	 * Pairs the turn with caller-supplied text to form a navigation turn instruction.
	 */
	fun toNavigationInstruction(text: Text): NavigationInstruction.Turn =
		NavigationInstruction.Turn(text, position, turnType)
}
