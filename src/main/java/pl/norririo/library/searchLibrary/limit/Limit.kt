package pl.norririo.library.searchLibrary.limit

/** How many results one source may give. */
sealed interface Limit {
    fun <T> apply(results: List<T>): List<T>
}
