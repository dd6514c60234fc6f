package pl.norririo.framework.treespot_database.api

import okhttp3.ResponseBody
import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import retrofit2.Call
import retrofit2.http.GET

interface GuideUpdateApi {
    @GET("update/modifiedAt")
    fun fetchLastUpdateTime(): Call<UpdateTimeModel>

    // A zip archive whose first entry is the JSON array of the guide's tables
    @GET("update/json?type=guide&zip=1")
    fun fetchGuideData(): Call<ResponseBody>
}
