package pl.norririo.library.sqlbuilder.sqlBuilder.Clauses

// Joins `table` (may carry an alias: "table as alias") on leftColumn = rightColumn,
// narrowed by an optional extra condition. Equal joins are added to a query only once.
sealed class Join(private val keyword: String) {

    abstract val table: String
    abstract val leftColumn: String
    abstract val rightColumn: String
    abstract val where: Where?

    // The name the joined table is referred to by
    val tableName: String
        get() = table.split(Regex("\\s+")).last()

    fun toSql(): String {
        val condition = where?.let { " AND (${it.sql})" } ?: ""
        return "$keyword $table ON $leftColumn = $rightColumn$condition"
    }
}

data class InnerJoin(
    override val table: String,
    override val leftColumn: String,
    override val rightColumn: String,
    override val where: Where? = null,
) : Join("INNER JOIN")

data class LeftOuterJoin(
    override val table: String,
    override val leftColumn: String,
    override val rightColumn: String,
    override val where: Where? = null,
) : Join("LEFT OUTER JOIN")
