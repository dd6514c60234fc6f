/*
 * Builds queries for item parameters, adding the id, type, group id and translated name, and
 * returns itself for chaining.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.param

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.LeftOuterJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

// Item parameters (item_param): their type, group and name in the language read
class ItemParamSqlBuilder : BaseSqlBuilder() {

    override fun getTableName() = "item_param"

    override fun idColumn() = "item_param.id"

    fun withAll(): ItemParamSqlBuilder {
        columns.addAll(listOf(idColumn(), "item_param.type", "item_param.item_param_group_id", "item_param_translation.name"))
        // Outer join: parameters without a name in the language read still appear, with a null
        // name.
        joins.add(
            LeftOuterJoin(
                "item_param_translation",
                idColumn(),
                "item_param_translation.item_param_id",
                Where.SimpleWhere("item_param_translation.lang = ?", language)
            )
        )
        return this
    }
}
