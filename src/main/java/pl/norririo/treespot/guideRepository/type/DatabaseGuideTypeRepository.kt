/*
 * Looks up an item's category in the guide database. A query selects the type column of the row
 * whose id equals the given item id. The text read from the first row is then turned into a
 * CategoryType.
 */
package pl.norririo.treespot.guideRepository.type

import kotlinx.coroutines.withContext
import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

// item.type of the guide database; an id the guide lacks is ERROR.
class DatabaseGuideTypeRepository(
    private val loader: SimpleLoader = SimpleDatabaseLoader(TreespotDatabaseManager)
) : GuideTypeRepository {

    /**
     * Runs on the IO dispatcher, so the database read does not block the calling thread.
     */
    override suspend fun getType(itemId: ItemId): CategoryType = withContext(DispatcherProvider.IO) {
        val sql = ItemSqlBuilder().withType().filterById { FilterOption.EQ(it, itemId) }.buildSql()
        // A null cursor or an empty result also ends in ERROR; use closes the cursor before the
        // text is converted.
        loader.simpleLoad(sql)?.use { cursor -> if (cursor.moveToFirst()) CursorPrimitivesReader(cursor).getString("type") else null }
            ?.let(CategoryType::fromString) ?: CategoryType.ERROR
    }
}
