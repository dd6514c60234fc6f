/*
 * Retrofit interface with two GET calls: one reads the server's last update time, the other
 * fetches waste data as a raw response body.
 */
package pl.norririo.framework.wasteCollectionRepository.api

import okhttp3.ResponseBody
import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import retrofit2.Call
import retrofit2.http.GET

interface WasteCollectionUpdateApi {
    @GET("update/modifiedAt")
    fun fetchLastUpdateTime() : Call<UpdateTimeModel>

    @GET("update/json?type=trash&zip=1")
    fun fetchWasteCollectionData() : Call<ResponseBody>
}
