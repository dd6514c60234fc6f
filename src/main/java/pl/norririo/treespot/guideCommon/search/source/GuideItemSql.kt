package pl.norririo.treespot.guideCommon.search.source

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierCreator

// The query of the items of one type whose name holds the clause, in name order; an empty clause gives them all.
internal fun searchSql(type: CategoryType, clause: String, withSql: ItemSqlBuilder.() -> ItemSqlBuilder = { this }): RawSql =
    SqlItemModifierCreator.createSql(
        ItemSqlBuilder().withSimple().withSql().filterByType { FilterOption.EQ(it, type.text) },
        listOfNotNull(ItemModifier.Name(clause).takeIf { it.isValid() }, ItemModifier.Sort.Name(true))
    )
