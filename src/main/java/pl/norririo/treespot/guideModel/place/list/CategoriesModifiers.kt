package pl.norririo.treespot.guideModel.place.list

import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

// The categories that a list's modifiers choose, shown above the list.
data class CategoriesModifiers(val categories: List<Category.Child>) {
    companion object {
        fun from(modifiers: List<ItemModifier>) =
            CategoriesModifiers(modifiers.filterIsInstance<ItemModifier.Category>().flatMap { it.categories })
    }
}
