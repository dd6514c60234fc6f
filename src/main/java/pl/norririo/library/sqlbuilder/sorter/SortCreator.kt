package pl.norririo.library.sqlbuilder.sorter

// Collects the ORDER BY terms of a query, first added sorts first
class SortCreator {

    private val sorts = mutableListOf<SortOption>()

    val sortOptions: List<SortOption>
        get() = sorts

    fun addToSorter(sortOption: SortOption) {
        sorts += sortOption
    }
}
