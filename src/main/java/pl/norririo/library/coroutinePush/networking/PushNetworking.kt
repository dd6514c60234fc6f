/*
 * Sends four form-encoded POSTs to paths under route and folds each reply into a PushApiResponse.
 * A 2xx reply gives success. Any other reply gives a server error with its body, or with the
 * status code when the body is empty. A network error gives a failure.
 */
package pl.norririo.library.coroutinePush.networking

import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The push server's API under [route] of the [retrofit] base URL: the device's token is registered,
 * pinged (a refresh of a known token) and subscribed to or unsubscribed from events.
 */
class PushNetworking(retrofit: Retrofit, private val route: String) {
    /**
     * Retrofit builds the implementation of PushApi from its annotations.
     */
    private val api = retrofit.create(PushApi::class.java)

    /**
     * register and ping send the same two fields, token and language, and differ only in the path.
     */
    suspend fun register(token: String, language: String) = call { api.register(route, token, language) }

    suspend fun ping(token: String, language: String) = call { api.ping(route, token, language) }

    suspend fun subscribe(token: String, event: String) = call { api.subscribe(route, token, event) }

    suspend fun unsubscribe(token: String, event: String) = call { api.unsubscribe(route, token, event) }

    /**
     * Only IOException is turned into Failure; any other exception from the request goes on to the
     * caller.
     */
    private suspend fun call(request: suspend () -> Response<ResponseBody>): PushApiResponse = try {
        val response = request()
        // isSuccessful covers codes 200 to 299; otherwise a missing or empty error body gives a
        // message such as "HTTP 503".
        if (response.isSuccessful) PushApiResponse.Success
        else PushApiResponse.ServerError(response.errorBody()?.string().orEmpty().ifEmpty { "HTTP ${response.code()}" })
    } catch (e: IOException) {
        PushApiResponse.Failure(e)
    }

    /**
     * encoded = true puts route into the path as given, so a route such as "api/push" keeps its
     * slash instead of becoming %2F.
     */
    internal interface PushApi {
        @FormUrlEncoded
        @POST("{route}/register")
        suspend fun register(@Path("route", encoded = true) route: String, @Field("token") token: String, @Field("language") language: String): Response<ResponseBody>

        @FormUrlEncoded
        @POST("{route}/ping")
        suspend fun ping(@Path("route", encoded = true) route: String, @Field("token") token: String, @Field("language") language: String): Response<ResponseBody>

        @FormUrlEncoded
        @POST("{route}/subscribe")
        suspend fun subscribe(@Path("route", encoded = true) route: String, @Field("token") token: String, @Field("event") event: String): Response<ResponseBody>

        @FormUrlEncoded
        @POST("{route}/unsubscribe")
        suspend fun unsubscribe(@Path("route", encoded = true) route: String, @Field("token") token: String, @Field("event") event: String): Response<ResponseBody>
    }
}
