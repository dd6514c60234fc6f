package pl.norririo.treespot.coretreespotbridge.category

// The kind of an item and of its category, as the guide database writes it in item.type and item_category.type.
enum class CategoryType(val text: String) {
    PLACE("place"),
    EVENT("event"),
    TRIP("trip"),
    ARTICLE("article"),
    ERROR("");

    // As the database writes it: callers bind a type itself as an SQL argument (FilterOption.EQ(it, CategoryType.TRIP))
    override fun toString() = text

    companion object {
        fun fromString(text: String): CategoryType =
            values().firstOrNull { it != ERROR && it.text.equals(text, ignoreCase = true) } ?: ERROR
    }
}
