package pl.norririo.library.sqlbuilder.sqlBuilder

// Collects the GROUP BY columns of a query
class GroupCreator {

    private val groups = LinkedHashSet<String>()

    val columns: Set<String>
        get() = groups

    fun addToGroup(column: String) {
        groups += column
    }
}
