/*
 * Supplies a SearchSource on demand and can be written as a lambda.
 */
package pl.norririo.library.searchLibrary.source

fun interface SourceFactory {
    fun create(): SearchSource
}
