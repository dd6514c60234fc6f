/*
 * Reads one setting's text from the guide database: a query selects the value column of the row
 * whose key equals the given one, and only the first row of the result is read.
 */
package pl.norririo.treespot.guideRepository.settings

import kotlinx.coroutines.withContext
import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.SettingsSqlBuilder
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.guideCommon.settings.SettingsRepository
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

// The guide database's settings table.
class DatabaseSettingsRepository(
    private val loader: SimpleLoader = SimpleDatabaseLoader(TreespotDatabaseManager)
) : SettingsRepository {

    /**
     * Switches to the IO dispatcher, so the database read does not block the caller's thread.
     */
    override suspend fun getValue(key: String): String = withContext(DispatcherProvider.IO) {
        val sql = SettingsSqlBuilder().withValue().filterByKey { FilterOption.EQ(it, key) }.buildSql()
        // Yields an empty string when the loader gives no cursor or the query matches no row; use
        // closes the cursor on every path.
        loader.simpleLoad(sql)?.use { cursor -> if (cursor.moveToFirst()) CursorPrimitivesReader(cursor).getString("value") else null }.orEmpty()
    }
}
