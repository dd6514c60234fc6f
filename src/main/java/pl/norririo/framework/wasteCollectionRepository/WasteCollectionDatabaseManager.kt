/*
 * Supplies the waste collection specifics to a shared database manager. Both network calls go
 * through a WasteCollectionUpdateApi built from the given Retrofit. The remote last-modified time
 * is compared with, and stored into, memory.lastModifiedTrashTime. The downloaded data is a zip
 * whose first entry holds a JSON array, which is decoded lazily into UpdateModel items.
 */
package pl.norririo.framework.wasteCollectionRepository

import java.io.IOException
import java.util.zip.ZipInputStream

import kotlinx.coroutines.GlobalScope

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.DecodeSequenceMode
import kotlinx.serialization.json.decodeToSequence

import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.updater.models.UpdateModel
import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import pl.norririo.framework.wasteCollectionRepository.api.WasteCollectionUpdateApi
import pl.norririo.library.state.ResponseModel

import retrofit2.Call
import retrofit2.Retrofit

object WasteCollectionDatabaseManager : AbstractDatabaseManager(
    coroutineScope = GlobalScope,
    databaseStructureChecker = WasteCollectionDatabaseStructureChecker()
) {
    /**
     * Returns the Call without executing it, so execution is left to the caller.
     */
    override fun fetchUpdateTime(retrofit: Retrofit): Call<UpdateTimeModel> =
        retrofit.create(WasteCollectionUpdateApi::class.java).fetchLastUpdateTime()

    // The response body is a zip archive; the JSON data is read from its first entry.
    @OptIn(ExperimentalSerializationApi::class)
    @Throws(IOException::class)
    override fun fetchData(retrofit: Retrofit): ResponseModel<Sequence<UpdateModel>> =
            retrofit
                .create(WasteCollectionUpdateApi::class.java)
                .fetchWasteCollectionData()
                .execute()
                .body()
                ?.byteStream()
               ?. let { inputStream -> ZipInputStream(inputStream).also { it.nextEntry } }
            ?.let { zipInputStream ->
                json.decodeToSequence<UpdateModel>(zipInputStream, DecodeSequenceMode.ARRAY_WRAPPED)
                    .let { ResponseModel.Success(it) }
            }
            ?:ResponseModel.Failure(IllegalStateException())


    /**
     * A missing remote time counts as 0L, so if memory also holds 0L no change is reported; any
     * difference, older or newer, returns true.
     */
    override fun compareTime(timeModel: UpdateTimeModel): Boolean =
        timeModel.lastModifiedTrashTime ?: 0L != memory.lastModifiedTrashTime

    /**
     * Uses the same 0L default as compareTime so that a later comparison of the same model
     * matches.
     */
    override fun saveUpdateTime(timeModel: UpdateTimeModel) {
        memory.lastModifiedTrashTime = timeModel.lastModifiedTrashTime ?: 0L
    }

    override fun notifyDatabaseUpdated() {

    }

    /**
     * Koin qualifier under which the repository module registers the loader for this manager.
     */
    const val name = "WasteCollectionDatabaseManager"
}
