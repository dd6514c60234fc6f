/*
 * Keeps favourite ids as planner rows tagged with the regular planner type and publishes them as a
 * flow that is queried again after every write. The changes counter links the two: add and remove
 * bump it, and observeAll maps each new value to a fresh SELECT on the IO dispatcher.
 */
package pl.norririo.treespot.treespotCommon.favourites

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.types.PlannerType
import pl.norririo.library.architecture.disptacher.DispatcherProvider

// The user's favourite items: the ids kept in the guide database's planner table, which its updates leave alone.
class FavouritesRepository(private val databaseManager: AbstractDatabaseManager = TreespotDatabaseManager) {

    /**
     * A StateFlow emits only distinct values, so every write increments it; the initial 0 makes a
     * new collector run the query once at once.
     */
    private val changes = MutableStateFlow(0)

    /**
     * Fetched anew on each use, so the calls reach whichever database currentDatabase is at that
     * moment.
     */
    private val database: SQLiteDatabase
        get() = databaseManager.currentDatabase.getDatabaseHelper().writableDatabase

    private val type = PlannerType.REGULAR_TREESPOT.text

    fun add(id: Int) {
        val values = ContentValues().apply {
            put("id", id)
            put("type", type)
        }
        // CONFLICT_IGNORE makes an insert that breaks a table constraint a silent no-op, yet the
        // counter is still bumped.
        database.insertWithOnConflict("planner", null, values, SQLiteDatabase.CONFLICT_IGNORE)
        changes.value++
    }

    fun remove(id: Int) {
        // Removing an id that is absent deletes nothing but still triggers a re-query.
        database.delete("planner", "id = ? AND type = ?", arrayOf(id.toString(), type))
        changes.value++
    }

    fun observeAll(): Flow<List<Int>> = changes.map {
        database.rawQuery("SELECT id FROM planner WHERE type = ? ORDER BY id", arrayOf(type)).use { cursor ->
            buildList { while (cursor.moveToNext()) add(cursor.getInt(0)) }
        }
    }.flowOn(DispatcherProvider.IO)
}
