/*
 * Subclasses name the main table and id column and fill the shared column, table, join and
 * condition sets. buildSql then renders them into one SELECT string with a matching string
 * argument array. Configuration methods return the builder so calls can be chained. buildSql reads
 * this state without clearing it, so the builder can be changed and built again.
 */
package pl.norririo.library.sqlbuilder.sqlBuilder

import pl.norririo.library.sqlbuilder.filter.FilterCreator
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortCreator
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Join
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

/**
 * Composes a SELECT on [getTableName]. The id column is always selected first; columns and joins
 * are kept once each however often they are added; filters and [wheres] must all hold.
 */
abstract class SqlBuilder {

    protected val columns = LinkedHashSet<String>()

    // Tables to read besides the main one; those not joined are listed in FROM
    protected val tables = LinkedHashSet<String>()

    protected val joins = LinkedHashSet<Join>()

    protected val wheres = mutableListOf<Where>()

    protected val filterCreator = FilterCreator()

    protected val sortCreator = SortCreator()

    protected val groupCreator = GroupCreator()

    /**
     * Queries use SELECT DISTINCT unless removeDistinct has been called on this builder.
     */
    private var distinct = true

    private var limit: Int? = null

    /**
     * Written only when a limit is set; limit 10 with offset 20 returns rows 21 to 30.
     */
    private var offset = 0

    abstract fun getTableName(): String

    abstract fun idColumn(): String

    open fun filterById(func: (String) -> FilterOption): SqlBuilder {
        filterCreator.addToFilter(idColumn(), func)
        return this
    }

    open fun addFilterOption(filterOption: FilterOption): SqlBuilder {
        filterCreator.addToFilter(filterOption)
        return this
    }

    /**
     * Drops both filters and raw wheres but keeps joins together with their own conditions.
     */
    open fun clearFilters(): SqlBuilder {
        filterCreator.clear()
        wheres.clear()
        return this
    }

    open fun withLimitAndOffset(limit: Int, offset: Int = 0): SqlBuilder {
        this.limit = limit
        this.offset = offset
        return this
    }

    fun removeDistinct(): SqlBuilder {
        distinct = false
        return this
    }

    infix fun String.EQ(value: Any): FilterOption = FilterOption.EQ(this, value)

    fun buildSql(): RawSql {
        val args = mutableListOf<Any>()
        val sql = StringBuilder(if (distinct) "SELECT DISTINCT " else "SELECT ")
        (listOf(idColumn()) + columns).distinct().joinTo(sql)

        // Joined tables are left out of FROM, matched by alias or bare name; e.g. a join on "books
        // b" with tables {"b", "c"} gives FROM main, c.
        val joinedTables = joins.map { it.tableName }
        (listOf(getTableName()) + tables.filterNot { it in joinedTables }).distinct().joinTo(sql, prefix = " FROM ")
        joins.forEach { join ->
            sql.append(' ').append(join.toSql())
            join.where?.let { args.addAll(it.args) }
        }

        // Raw wheres are wrapped in parentheses, while filter SQL is used as it is. Arguments
        // follow the same order, after the join arguments, so each ? gets its own value.
        val conditions = wheres.map { "(${it.sql})" } + filterCreator.filterOptions.map { it.sql }
        if (conditions.isNotEmpty()) {
            conditions.joinTo(sql, separator = " AND ", prefix = " WHERE ")
            wheres.forEach { args.addAll(it.args) }
            filterCreator.filterOptions.forEach { args.addAll(it.args) }
        }

        groupCreator.columns.takeIf { it.isNotEmpty() }?.joinTo(sql, prefix = " GROUP BY ")
        sortCreator.sortOptions.takeIf { it.isNotEmpty() }
            ?.joinTo(sql, prefix = " ORDER BY ") { it.toSql() }
        limit?.let { sql.append(" LIMIT ").append(it).append(" OFFSET ").append(offset) }

        // Every argument is turned into a string with toString, because rawQuery binds strings
        // only.
        return RawSql(sql.toString(), args.map { it.toString() }.toTypedArray())
    }
}
