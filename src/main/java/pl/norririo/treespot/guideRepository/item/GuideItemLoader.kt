/*
 * Runs an item query on the IO dispatcher and turns each cursor row into a value through the
 * caller's create lambda, which reads the row through a Row. Before create runs on a row, a fresh
 * PrimitivesModifier collects attributes through the optional interferer, so the attributes belong
 * to that row. Row getters read the cursor on each access, so they are valid only inside create,
 * while the cursor is still on that row.
 */
package pl.norririo.treespot.guideRepository.item

import kotlinx.coroutines.withContext
import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

// Reads the rows of an item query of the guide database; the caller's interferer reads further columns as attributes.
internal class GuideItemLoader(
    private val loader: SimpleLoader = SimpleDatabaseLoader(TreespotDatabaseManager)
) {
    suspend fun <T> load(
        sql: RawSql,
        requestInterferer: ((PrimitivesModifier) -> Unit)?,
        create: Row.() -> T
    ): List<T> = withContext(DispatcherProvider.IO) {
        // A null cursor gives an empty list instead of an error.
        val cursor = loader.simpleLoad(sql) ?: return@withContext emptyList()
        // use closes the cursor even when create or the interferer throws.
        cursor.use {
            // One reader serves all rows, reading whichever row the cursor is on.
            val reader = CursorPrimitivesReader(cursor)
            buildList {
                while (cursor.moveToNext()) {
                    // A new modifier for each row keeps attributes from carrying over into the
                    // next row.
                    val modifier = PrimitivesModifier(reader)
                    requestInterferer?.invoke(modifier)
                    // create runs with the Row as receiver, which is why the repositories' lambdas
                    // can name id and reader directly.
                    add(Row(reader, modifier.attributes).create())
                }
            }
        }
    }

    /**
     * The getters hold no values of their own; each reads the column again from the current cursor
     * row.
     */
    class Row(val reader: CursorPrimitivesReader, val attributes: HashMap<String, Any>) {
        val id get() = ItemId(reader.getInt("id"))
        val name get() = reader.getString("name")
        val categoryId get() = reader.getInt("category_id")
        val photoId get() = reader.getInt("photo_id")
        /**
         * A missing latitude or longitude becomes 0.0. For example, a null latitude with longitude
         * 19.9 gives the position (0.0, 19.9).
         */
        val position: LatLngAlt
            get() = BaseLatLngAlt(reader.getNullableDouble("latitude") ?: 0.0, reader.getNullableDouble("longitude") ?: 0.0)
    }
}
