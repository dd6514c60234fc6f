/*
 * Supplies the guide's part of the base database manager. It asks the server for its last change
 * time and decides whether that time is newer than the stored one. It downloads the data as a
 * stream of update models, and it tells observers that the database changed.
 */
package pl.norririo.framework.treespot_database

import java.util.zip.ZipInputStream
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.DecodeSequenceMode
import kotlinx.serialization.json.decodeToSequence
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.updater.models.UpdateModel
import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import pl.norririo.framework.treespot_database.api.GuideUpdateApi
import pl.norririo.library.state.ResponseModel
import retrofit2.Call
import retrofit2.Retrofit

// The guide's database: places, events, trips, articles and their categories, downloaded from the guide server; a new
// one starts with the shipped tables of the assets' guide_database.json.
object TreespotDatabaseManager : AbstractDatabaseManager(
    coroutineScope = GlobalScope,
    databaseStructureChecker = GuideDatabaseStructureChecker()
) {
    /**
     * With no replay, an update sent while nobody collects is lost; the one buffer slot lets
     * tryEmit succeed while a collector is busy.
     */
    private val databaseUpdates = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val observeDatabaseUpdate: Flow<Boolean> = databaseUpdates

    override fun fetchUpdateTime(retrofit: Retrofit): Call<UpdateTimeModel> =
        retrofit.create(GuideUpdateApi::class.java).fetchLastUpdateTime()

    @OptIn(ExperimentalSerializationApi::class)
    override fun fetchData(retrofit: Retrofit): ResponseModel<Sequence<UpdateModel>> {
        // This is a blocking call; a missing body, as on an unsuccessful response, becomes a
        // failure.
        val body = retrofit.create(GuideUpdateApi::class.java).fetchGuideData().execute().body()
            ?: return ResponseModel.Failure(IllegalStateException("No guide database"))
        // Moves the stream to the first zip entry, the only one that is read.
        val zipInputStream = ZipInputStream(body.byteStream()).also { it.nextEntry }
        // Lazy: nothing is decoded until the sequence is iterated, and the stream closes once all
        // models have been yielded.
        return ResponseModel.Success(sequence {
            zipInputStream.use {
                yieldAll(json.decodeToSequence<UpdateModel>(it, DecodeSequenceMode.ARRAY_WRAPPED))
            }
        })
    }

    /**
     * A missing server time counts as 0; a server time of 2000 against a stored 1500 means an
     * update, and equal times do not.
     */
    override fun compareTime(timeModel: UpdateTimeModel): Boolean =
        (timeModel.lastModifiedTime ?: 0L) > memory.lastModifiedTime

    override fun saveUpdateTime(timeModel: UpdateTimeModel) {
        memory.lastModifiedTime = timeModel.lastModifiedTime ?: 0L
    }

    override val shippedTables = "guide_database.json"

    override fun notifyDatabaseUpdated() {
        databaseUpdates.tryEmit(true)
    }
}
