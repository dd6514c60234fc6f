package pl.norririo.treespot.guideCommon.modifier

/** A filter's item modifiers, read by kind: whether it filters by categories only, and its category modifiers. */
class ItemModifiers(modifiers: List<ItemModifier>?) {
    private val modifiers: List<ItemModifier> = modifiers.orEmpty()

    val categoryModifier: ItemModifier.Category? = this.modifiers.filterIsInstance<ItemModifier.Category>().firstOrNull()
    val categoryIdModifier: ItemModifier.CategoryIds? = this.modifiers.filterIsInstance<ItemModifier.CategoryIds>().firstOrNull()
    val excludeCategoryIdsModifier: ItemModifier.ExcludeCategoryIds? =
        this.modifiers.filterIsInstance<ItemModifier.ExcludeCategoryIds>().firstOrNull()

    fun hasCategoryRelatedOnly(): Boolean = modifiers.isNotEmpty() && modifiers.all {
        it is ItemModifier.Category || it is ItemModifier.CategoryIds || it is ItemModifier.ExcludeCategoryIds
    }
}
