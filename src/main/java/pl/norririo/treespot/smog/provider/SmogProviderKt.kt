/*
 * Executes a Retrofit call synchronously and wraps the result: Success with the body for a
 * successful code, otherwise Failure carrying the HTTP code or the caught throwable.
 */
@file:JvmName("SmogProviderKt")

package pl.norririo.treespot.smog.provider

import pl.norririo.library.state.ResponseModel
import retrofit2.Call

internal fun <T> Call<T>.executeAsResponseModel(): ResponseModel<T> {
    return try {
        val response = execute()
        if (response.isSuccessful) {
            ResponseModel.Success(response.body()!!)
        } else {
            ResponseModel.Failure(Throwable("Response error ${response.code()}"))
        }
    } catch (e: Throwable) {
        ResponseModel.Failure(e)
    }
}
