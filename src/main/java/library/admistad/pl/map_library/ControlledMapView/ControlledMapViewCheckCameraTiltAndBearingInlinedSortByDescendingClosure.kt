/*
 * Orders pairs by their second value, largest first, because b is compared before a.
 */
package library.admistad.pl.map_library.ControlledMapView

class ControlledMapViewCheckCameraTiltAndBearingInlinedSortByDescendingClosure<T> : Comparator<Pair<T, Int>> {
    override fun compare(a: Pair<T, Int>, b: Pair<T, Int>) = compareValues(b.second, a.second)
}
