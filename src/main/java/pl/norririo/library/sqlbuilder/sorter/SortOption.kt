package pl.norririo.library.sqlbuilder.sorter

class SortOption private constructor(val column: String, val ascending: Boolean) {

    fun toSql() = "$column ${if (ascending) "ASC" else "DESC"}"

    // Factories rather than subclasses, so they resolve through the filter.Options.SortOption alias too
    @Suppress("FunctionName")
    companion object {
        fun ASC(column: String) = SortOption(column, true)

        fun DESC(column: String) = SortOption(column, false)
    }
}
