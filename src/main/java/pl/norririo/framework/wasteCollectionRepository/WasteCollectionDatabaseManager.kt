package pl.norririo.framework.wasteCollectionRepository

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import java.io.IOException
import java.util.zip.ZipInputStream

import kotlinx.coroutines.GlobalScope

import okio.buffer
import okio.source

import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.read.LazyParser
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
    override fun fetchUpdateTime(retrofit: Retrofit): Call<UpdateTimeModel> =
        retrofit.create(WasteCollectionUpdateApi::class.java).fetchLastUpdateTime()

    // The response body is a zip archive; the JSON data is read from its first entry.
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
                Moshi.Builder().build().let {
                    LazyParser<UpdateModel>(it).parse(JsonReader.of(zipInputStream.source().buffer()))
                }.let { ResponseModel.Success(it) }
            }
            ?:ResponseModel.Failure(IllegalStateException())


    override fun compareTime(timeModel: UpdateTimeModel): Boolean =
        timeModel.lastModifiedTrashTime ?: 0L != memory.lastModifiedTrashTime

    override fun saveUpdateTime(timeModel: UpdateTimeModel) {
        memory.lastModifiedTrashTime = timeModel.lastModifiedTrashTime ?: 0L
    }

    override fun notifyDatabaseUpdated() {

    }

    const val name = "WasteCollectionDatabaseManager"
}
