package pl.norririo.treespot.guideCommon.modifier.handler.sql

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

// Builds a list's query from its modifiers on a new builder and hands it to the loader.
class SqlItemModifierHandler(
    private val base: () -> ItemSqlBuilder,
    private val execute: suspend (RawSql) -> Unit
) {
    suspend fun handle(modifiers: List<ItemModifier>) {
        execute(SqlItemModifierCreator.createSql(base(), modifiers))
    }
}
