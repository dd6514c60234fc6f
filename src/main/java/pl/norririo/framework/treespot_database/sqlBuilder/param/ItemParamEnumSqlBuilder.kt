/*
 * Builds queries for enum parameter options. withAll adds the id, the owning parameter and the
 * translated name, and sortByNumber orders the options by their number column.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.param

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.treespot_database.tables.treespotTable.ItemParamEnumTable
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.LeftOuterJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

// The options of enum parameters with their names in the language read
class ItemParamEnumSqlBuilder : BaseSqlBuilder() {

    override fun getTableName() = "item_param_enum"

    override fun idColumn() = ItemParamEnumTable.Columns.ID

    fun withAll(): ItemParamEnumSqlBuilder {
        columns.addAll(listOf(ItemParamEnumTable.Columns.ID, ItemParamEnumTable.Columns.ITEM_PARAM_ID, "item_param_enum_translation.name"))
        // The outer join keeps options that lack a name in the language read, with a null name.
        joins.add(
            LeftOuterJoin(
                "item_param_enum_translation",
                idColumn(),
                "item_param_enum_translation.item_param_enum_id",
                Where.SimpleWhere("item_param_enum_translation.lang = ?", language)
            )
        )
        return this
    }

    /**
     * The lambda runs on a SortColumn for the number column, as in sortByNumber { ascending() }.
     */
    fun sortByNumber(func: SortColumn.() -> SortOption): ItemParamEnumSqlBuilder {
        sortCreator.addToSorter(SortColumn(ItemParamEnumTable.Columns.NUMBER).func())
        return this
    }

    /**
     * Limits the sort to the one column that the builder chooses.
     */
    class SortColumn(private val column: String) {
        fun ascending() = SortOption.ASC(column)
        fun descending() = SortOption.DESC(column)
    }
}
