/*
 * Runs a raw query through the loader, by default on the guide database, and has the converter
 * turn the rows into entities.
 */
package pl.norririo.framework.guide.repository

import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

// Reads entities of the guide database through a converter.
open class ItemRepository<T>(
    private val converter: ConverterImpl<T>,
    private val loader: SimpleLoader = SimpleDatabaseLoader(TreespotDatabaseManager),
) {
    /**
     * A null cursor yields an empty list.
     */
    fun simpleGetAndConvertItems(sql: RawSql): List<T> = loader.simpleLoad(sql)?.let(converter::convertAll).orEmpty()

    /**
     * Only the first row counts; no rows gives null.
     */
    fun simpleGetAndConvertItem(sql: RawSql): T? = simpleGetAndConvertItems(sql).firstOrNull()
}
