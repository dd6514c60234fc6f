/*
 * Keeps one app database and refreshes it from a server. initialize must run first: it sets up the
 * preferences-backed memory and a ControlledDatabase whose creation seeds shipped tables.
 * createDatabase or a successful update then checks the structure and marks it ready.
 * updateDatabase fetches the server's update time and, only if compareTime says it differs,
 * downloads every table. It then rewrites the tables in one transaction, saves the time, notifies,
 * and emits and returns the result as a DatabaseEvent. Subclasses supply the Retrofit calls and
 * the time bookkeeping.
 */
package pl.norririo.framework.core_database.databaseManager

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import okhttp3.MediaType.Companion.toMediaType
import pl.norririo.framework.core_database.controlledDatabase.ControlledDatabase
import pl.norririo.framework.core_database.databaseCreator.DatabaseStructureChecker
import pl.norririo.framework.core_database.updater.models.UpdateModel
import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.state.ResponseModel
import retrofit2.Call
import retrofit2.Retrofit

/**
 * Keeps a database of the app: creates it, and replaces its tables with the server's when the server's
 * update time differs from the one kept in [memory].
 */
abstract class AbstractDatabaseManager(
    protected val coroutineScope: CoroutineScope,
    private val databaseStructureChecker: DatabaseStructureChecker,
) {
    /**
     * Set only by initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var currentDatabase: ControlledDatabase
        private set

    private lateinit var databaseMemory: DatabaseManagerMemory

    protected val memory: DatabaseManagerMemory
        @JvmName("memory") get() = databaseMemory

    /**
     * Stays false from initialize until createDatabase or a successful write has checked the
     * structure.
     */
    private val ready = MutableStateFlow(false)
    /**
     * Only true values pass, so collectors see nothing until the database is ready.
     */
    val observeDatabaseReady: Flow<Boolean> = ready.filter { it }

    /**
     * With replay 1, a collector that subscribes late still gets the most recent update result.
     */
    private val events = MutableSharedFlow<DatabaseEvent>(replay = 1)
    val eventsFlow: Flow<DatabaseEvent> = events

    abstract fun fetchUpdateTime(retrofit: Retrofit): Call<UpdateTimeModel>

    abstract fun fetchData(retrofit: Retrofit): ResponseModel<Sequence<UpdateModel>>

    // Whether the server's data differs from the database's
    abstract fun compareTime(timeModel: UpdateTimeModel): Boolean

    abstract fun saveUpdateTime(timeModel: UpdateTimeModel)

    abstract fun notifyDatabaseUpdated()

    /** The asset whose tables, in the update's form, a new database starts with, until the first update replaces them. */
    protected open val shippedTables: String? = null

    fun initialize(initializator: DatabaseManagerInitializator) {
        // Only the first configuration is used; an empty list throws NoSuchElementException.
        val configuration = initializator.databaseConfiguration.first()
        databaseMemory = DatabaseManagerMemory(configuration.databaseManagerPreferencesFileName, initializator.application)
        // The callback runs from SQLiteOpenHelper.onCreate, so shipped tables seed only a newly
        // created database file, after the interferers' tables.
        currentDatabase = ControlledDatabase(initializator.application, configuration) { database ->
            shippedTables?.let { readAsset(initializator.application, it) }?.forEach { database.replaceTable(it) }
        }
        ready.value = false
    }

    fun getMemory(): DatabaseManagerMemory = databaseMemory

    /**
     * readStructure opens the database, which creates and seeds it on first use before the checker
     * runs.
     */
    suspend fun createDatabase() = withContext(DispatcherProvider.IO) {
        databaseStructureChecker.check(currentDatabase.readStructure())
        ready.value = true
    }

    suspend fun updateDatabase(): DatabaseEvent = withContext(DispatcherProvider.IO) {
        val event = try {
            val retrofit = retrofit()
            // A missing body raises an error that the catch below turns into UpdateFailed.
            val timeModel = fetchUpdateTime(retrofit).execute().body() ?: error("No update time")
            if (compareTime(timeModel)) {
                when (val data = fetchData(retrofit)) {
                    is ResponseModel.Success -> {
                        // The time is saved only after the write, so a failed write leaves the old
                        // time and the next call tries again.
                        write(data.data)
                        saveUpdateTime(timeModel)
                        notifyDatabaseUpdated()
                        DatabaseEvent.UpdateFinished(timeModel)
                    }
                    is ResponseModel.Failure -> DatabaseEvent.UpdateFailed(data.error)
                }
            } else DatabaseEvent.UpdateNotNeeded(timeModel)
        } catch (e: Exception) {
            DatabaseEvent.UpdateFailed(e)
        }
        // Every outcome, failure included, is emitted before it is returned.
        events.emit(event)
        event
    }

    // Whether the server's data is newer than this database's; asks only the server's update time
    suspend fun isUpdateAvailable(): Boolean = withContext(DispatcherProvider.IO) {
        // Unlike updateDatabase, network and missing-body errors reach the caller here.
        compareTime(fetchUpdateTime(retrofit()).execute().body() ?: error("No update time"))
    }

    /**
     * A new Retrofit is built for each call, from the configuration's baseUrl and the shared
     * lenient json.
     */
    private fun retrofit() = Retrofit.Builder()
        .baseUrl(currentDatabase.configuration.baseUrl)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()

    // Each update replaces its table in one transaction; the tables of the interferers stay.
    private fun write(updates: Sequence<UpdateModel>) {
        val database = currentDatabase.getDatabaseHelper().writableDatabase
        // All tables are replaced or none: any exception rolls the transaction back.
        database.beginTransaction()
        try {
            updates.forEach { database.replaceTable(it) }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        databaseStructureChecker.check(currentDatabase.readStructure())
        ready.value = true
    }

    private fun SQLiteDatabase.replaceTable(update: UpdateModel) {
        // Values in each row must follow the order of the columns map's keys.
        val names = update.columns.keys.toList()
        execSQL("DROP TABLE IF EXISTS ${update.table}")
        // Each column is written as its name followed by its declared type, e.g. "id INTEGER, name
        // TEXT".
        execSQL("CREATE TABLE ${update.table} (${update.columns.entries.joinToString { "${it.key} ${it.value}" }})")
        val statement = compileStatement(
            "INSERT INTO ${update.table} (${names.joinToString()}) VALUES (${names.joinToString { "?" }})"
        )
        update.rows.forEach { row ->
            statement.clearBindings()
            // SQLite binding indexes start at 1.
            row.forEachIndexed { index, value -> statement.bind(index + 1, value) }
            statement.executeInsert()
        }
    }

    private fun SQLiteStatement.bind(index: Int, value: JsonPrimitive) {
        // Order matters: JSON null binds NULL, strings stay text even when numeric, true/false
        // bind 1/0, whole numbers bind long, e.g. 2.5 binds double and an unparsable value binds
        // 0.0.
        when {
            value is JsonNull -> bindNull(index)
            value.isString -> bindString(index, value.content)
            value.booleanOrNull != null -> bindLong(index, if (value.booleanOrNull == true) 1 else 0)
            value.longOrNull != null -> bindLong(index, value.longOrNull!!)
            else -> bindDouble(index, value.doubleOrNull ?: 0.0)
        }
    }

    companion object {
        /**
         * Unknown keys in server or asset JSON are ignored instead of failing the decode.
         */
        val json = Json { ignoreUnknownKeys = true }

        /** The tables, in the update's form, of the asset [fileName]. */
        fun readAsset(context: Context, fileName: String): List<UpdateModel> =
            json.decodeFromString(context.assets.open(fileName).bufferedReader().use { it.readText() })
    }
}
