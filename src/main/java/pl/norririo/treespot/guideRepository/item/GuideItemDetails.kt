/*
 * Bundles the multimedia, category and parameter repositories that the article, event and trip
 * detail repositories share, with defaults bound to the guide database. The parameters default
 * reads through a CachedParameterStorage over a SimpleDatabaseLoader. Callers use the three public
 * properties directly and call item for the single row of the items table.
 */
package pl.norririo.treespot.guideRepository.item

import kotlinx.coroutines.withContext
import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.guide.converters.ItemConverter
import pl.norririo.framework.guide.entities.Item
import pl.norririo.framework.guide.repository.ItemRepository
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideRepository.category.CategoryBridgeRepository
import pl.norririo.treespot.guideRepository.multimedia.ItemMultimediaBridgeRepository
import pl.norririo.treespot.guideRepository.parameter.CachedParameterStorage
import pl.norririo.treespot.guideRepository.parameter.ParameterBridgeRepository

// What the detail repositories read for any item besides its own kind's columns: the item's full row,
// its categories, multimedia and parameter values.
internal class GuideItemDetails(
    val multimedia: ItemMultimediaRepository = ItemMultimediaBridgeRepository(),
    val categories: CategoryRepository = CategoryBridgeRepository(),
    val parameters: ParameterRepository = ParameterBridgeRepository(
        CachedParameterStorage(SimpleDatabaseLoader(TreespotDatabaseManager))
    )
) {
    /**
     * One ItemRepository per instance, using an ItemConverter to turn the queried row into an
     * Item.
     */
    private val items = ItemRepository<Item>(ItemConverter())

    /**
     * Runs on DispatcherProvider.IO so the database read does not happen on the caller's
     * dispatcher.
     */
    suspend fun item(id: ItemId): Item = withContext(DispatcherProvider.IO) {
        // withAllForItem selects the columns that the detail builders read, such as the
        // description, dates, www, email, phone and the recommended and planner flags.
        val sql = ItemSqlBuilder().withAllForItem().filterById { FilterOption.EQ(it, id) }.buildSql()
        // A missing row throws IllegalStateException, with the id in the message, rather than
        // returning null.
        items.simpleGetAndConvertItem(sql) ?: error("No item $id in the guide database")
    }
}
