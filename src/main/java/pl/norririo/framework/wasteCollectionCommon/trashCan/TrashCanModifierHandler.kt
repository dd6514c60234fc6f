package pl.norririo.framework.wasteCollectionCommon.trashCan

class TrashCanModifierHandler {

    fun handle(
        modifiers: List<TrashCanModifier>,
        currentItems: List<TrashCan>
    ): List<TrashCan> {

        // Only the most recently added modifier of each type is applied, in order of weight
        val types = hashSetOf<Int>()
        // Reversing first lets HashSet.add keep the latest modifier per type; stable sortedBy
        // keeps that order for equal weights.
        return modifiers
            .reversed()
            .filter { types.add(it.type) }
            .sortedBy { it.weight }
            .fold(currentItems) { acc, modifier ->
                modifier.handle(acc)
            }
    }
}
