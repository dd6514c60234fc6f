/*
 * Keeps at most the first number results, in their order; of rejects negative counts.
 */
package pl.norririo.library.searchLibrary.limit

class NumberLimit private constructor(val number: Int) : Limit {

    /**
     * With 5 results, of(3) keeps the first 3, and of(0) keeps none.
     */
    override fun <T> apply(results: List<T>): List<T> = results.take(number)

    companion object {
        fun of(number: Int): NumberLimit {
            require(number >= 0) { "Limit must not be negative: $number" }
            return NumberLimit(number)
        }
    }
}
