/*
 * Spreads a count of elements evenly around zero at a given spacing: with spacing 1, 3 elements
 * give -1, 0, 1 and 4 give -1.5, -0.5, 0.5, 1.5.
 */
package pl.norririo.library.trailNetwork.helpers

class OffsetCalculator(
    private val elements: Int
) {
    fun offsetFor(index: Int, distance: Float = 1f) : Float {
        val centerCompensation = if (elements % 2 == 1) -elements / 2 * distance else  -elements / 2 * distance + 0.5f * distance
        return centerCompensation + index * distance
    }
}
