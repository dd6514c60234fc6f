package pl.norririo.framework.wasteCollectionRepository

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import kotlinx.serialization.json.contentOrNull
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.core_database.updater.models.UpdateModel

// Fills a new waste-collection database from the files shipped in the assets: the structure file lists
// the tables with their columns, the initial-data file their rows (both as downloaded updates are).
class WasteCollectionAssetsInterferer(
    private val context: Context,
    private val assetFileNameStructure: String,
    private val assetFileNameInitialData: String,
) : DatabaseInterferer {

    override fun onCreate(database: SQLiteDatabase) {
        read(assetFileNameStructure).forEach { table ->
            database.execSQL("CREATE TABLE ${table.table} (${table.columns.entries.joinToString { "${it.key} ${it.value}" }})")
        }
        read(assetFileNameInitialData).forEach { table ->
            val names = table.columns.keys.toList()
            table.rows.forEach { row ->
                val values = ContentValues()
                row.forEachIndexed { index, value -> values.put(names[index], value.contentOrNull) }
                database.insertOrThrow(table.table, null, values)
            }
        }
    }

    private fun read(fileName: String): List<UpdateModel> = AbstractDatabaseManager.readAsset(context, fileName)
}
