package pl.norririo.treespot.guideCommon.category

import pl.norririo.treespot.coretreespotbridge.category.CategoryType

// Categories of one level (Single: one parent holding them all) or of two (Double: parents with their children).
sealed class CategoryHierarchy {
    abstract val childCategories: List<Category.Child>

    abstract fun filterByType(type: CategoryType): CategoryHierarchy

    data class Single(val parent: Category.Parent) : CategoryHierarchy() {
        override val childCategories get() = parent.children

        override fun filterByType(type: CategoryType) =
            Single(parent.copy(children = parent.children.filter { it.type == type }))
    }

    data class Double(val categories: List<Category.Parent>) : CategoryHierarchy() {
        override val childCategories get() = categories.flatMap { it.children }

        override fun filterByType(type: CategoryType) = Double(categories.filter { it.type == type })
    }
}
