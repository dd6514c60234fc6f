/*
 * Builds queries for parameter groups, adding the id, sequence and translated name to the
 * inherited lists and returning itself for chaining.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.param

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.LeftOuterJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

// Groups of item parameters with their names in the language read
class ItemParamGroupSqlBuilder : BaseSqlBuilder() {

    override fun getTableName() = "item_param_group"

    override fun idColumn() = "item_param_group.id"

    fun withAll(): ItemParamGroupSqlBuilder {
        columns.addAll(listOf(idColumn(), "item_param_group.sequence", "item_param_group_translation.name"))
        // Outer join: a group without a name in the language read keeps its row, with a null name.
        joins.add(
            LeftOuterJoin(
                "item_param_group_translation",
                idColumn(),
                "item_param_group_translation.item_param_group_id",
                Where.SimpleWhere("item_param_group_translation.lang = ?", language)
            )
        )
        return this
    }
}
