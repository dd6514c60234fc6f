package pl.norririo.library.sqlbuilder.filter

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

// Collects the filters of a query; they are all required (joined with AND)
class FilterCreator {

    private val filters = mutableListOf<FilterOption>()

    val filterOptions: List<FilterOption>
        get() = filters

    fun addToFilter(filterOption: FilterOption) {
        filters += filterOption
    }

    fun addToFilter(column: String, func: (String) -> FilterOption) = addToFilter(func(column))

    // Date parts are compared as numbers, so e.g. month 3 matches '2024-03-01'
    fun addToFilterDay(column: String, func: (String) -> FilterOption) = addToFilterDatePart("%d", column, func)

    fun addToFilterMonth(column: String, func: (String) -> FilterOption) = addToFilterDatePart("%m", column, func)

    fun addToFilterYear(column: String, func: (String) -> FilterOption) = addToFilterDatePart("%Y", column, func)

    fun clear() = filters.clear()

    private fun addToFilterDatePart(format: String, column: String, func: (String) -> FilterOption) =
        addToFilter("CAST(strftime('$format', $column) AS INTEGER)", func)
}
