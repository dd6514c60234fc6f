package pl.norririo.treespot.guideModel.modifier

import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

// The controls of a list's filter screen, each with its current state.
data class ModifierViewState(
    val modifiers: List<ModifierViewRepresentation> = emptyList()
)
