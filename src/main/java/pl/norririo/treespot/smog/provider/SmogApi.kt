/*
 * Declares the Retrofit endpoints for average smog and station details; the path prefix is passed
 * already encoded, so any slashes in it are kept as they are.
 */
package pl.norririo.treespot.smog.provider

import pl.norririo.treespot.smog.models.AverageSmog
import pl.norririo.treespot.smog.models.MesureStationDetail
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface SmogApi {
    @GET("{lng_path}/air")
    fun getAverageSmog(@Path(value = "lng_path", encoded = true) lng: String): Call<AverageSmog>

    @GET("{lng_path}/air/details/1")
    fun getStationDetails(@Path(value = "lng_path", encoded = true) lng: String): Call<List<MesureStationDetail>>
}
