/*
 * Either the data or the error; Failure fits any ResponseModel<T> through covariance.
 */
package pl.norririo.library.state

sealed class ResponseModel<out T> {
    data class Success<T>(val data: T) : ResponseModel<T>()
    data class Failure(val error: Throwable) : ResponseModel<Nothing>()
}
