/*
 * Pairs an SQL condition fragment with the values for its ? placeholders. addAnd and addOr build a
 * new option whose argument lists are joined in placeholder order, and toWhere hands the pair to a
 * Where clause.
 */
package pl.norririo.library.sqlbuilder.filter.Options

import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

// A condition on a column; compound conditions are parenthesized so they can be combined freely
open class FilterOption(val sql: String, val args: List<Any> = emptyList()) {

    fun addAnd(other: FilterOption) = combine("AND", other)

    fun addOr(other: FilterOption) = combine("OR", other)

    fun toWhere(): Where = Where.SimpleWhere(sql, args)

    /**
     * E.g. EQ("a", 1).addOr(ISNULL("b")) gives "(a = ? OR b IS NULL)" with args [1].
     */
    private fun combine(operator: String, other: FilterOption) =
        FilterOption("($sql $operator ${other.sql})", args + other.args)

    class EQ(column: String, value: Any) : FilterOption("$column = ?", listOf(value))

    class NEQ(column: String, value: Any) : FilterOption("$column != ?", listOf(value))

    class ISNULL(column: String) : FilterOption("$column IS NULL")
}
