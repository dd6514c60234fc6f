/*
 * Orders pairs by second value from largest to smallest; equal values compare as zero.
 */
package library.admistad.pl.map_library.ControlledMapView

class ControlledMapViewGetMapAsyncLambdaLambdaLambdaInlinedSortByDescendingClosure18x17x16x1<T> : Comparator<Pair<T, Int>> {
    override fun compare(a: Pair<T, Int>, b: Pair<T, Int>) = compareValues(b.second, a.second)
}
