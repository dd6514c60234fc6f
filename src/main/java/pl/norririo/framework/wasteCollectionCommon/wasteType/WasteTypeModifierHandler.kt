package pl.norririo.framework.wasteCollectionCommon.wasteType

class WasteTypeModifierHandler() {
    // Keeps only the latest modifier of each type and applies them in order of weight.
    fun handle(modifiers: List<WasteTypeModifier>, currentItems:List<WasteType>): List<WasteType>{
        var items = currentItems
        // Reversing first makes distinctBy keep the latest of each type: [Name("a"),
        // Sort.Name(true), Name("b")] filters by "b", then sorts.
        modifiers.reversed().distinctBy { it.type }.sortedBy { it.weight }.forEach { modifier ->
            items = modifier.handle(items)
        }
        return items
    }
}
