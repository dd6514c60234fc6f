/*
 * A Limit that passes every result through unchanged and in order.
 */
package pl.norririo.library.searchLibrary.limit

object NoLimit : Limit {
    override fun <T> apply(results: List<T>): List<T> = results
}
