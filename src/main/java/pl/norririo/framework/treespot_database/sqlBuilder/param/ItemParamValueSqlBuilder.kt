/*
 * Builds queries for item parameter values over one of two tables, chosen by the companion's
 * factories. The table name prefixes every column, so both tables share this code.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.param

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

// The parameter values of items: numbers (int, enum and boolean parameters) in item_has_item_param_int,
// texts in item_has_item_param_string
class ItemParamValueSqlBuilder private constructor(private val table: String) : BaseSqlBuilder() {

    override fun getTableName() = table

    override fun idColumn() = "$table.item_param_id"

    fun withAll(): ItemParamValueSqlBuilder {
        columns.addAll(listOf("$table.item_param_id", "$table.value"))
        return this
    }

    fun filterByItemId(func: (String) -> FilterOption): ItemParamValueSqlBuilder {
        // Combine with withAll to get one item's parameter ids and values.
        filterCreator.addToFilter("$table.item_id", func)
        return this
    }

    /**
     * The private constructor limits the tables to these two.
     */
    companion object {
        fun numbers() = ItemParamValueSqlBuilder("item_has_item_param_int")
        fun texts() = ItemParamValueSqlBuilder("item_has_item_param_string")
    }
}
