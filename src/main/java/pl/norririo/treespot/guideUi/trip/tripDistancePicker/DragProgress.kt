/*
 * Snaps a drag offset to evenly spaced points between two boundaries and converts between those
 * points and percents. The sign of the left boundary selects one of two policies. The positive
 * policy measures rightward from 0. The negative policy treats offsets as mirrored magnitudes at
 * or below 0, measured back from the right end.
 */
package pl.norririo.treespot.guideUi.trip.tripDistancePicker

import kotlin.math.abs

class DragProgress(leftBoundary: Float, rightBoundary: Float, chunkCount: Int) {
    private val wholeDistance = rightBoundary - leftBoundary

    val isNegative: Boolean = leftBoundary < 0f

    /**
     * Example: boundaries 0 and 300 with 3 chunks give a spacing of 100 and points 0, 100, 200 and
     * 300.
     */
    private val chunkDistance: Float = wholeDistance / chunkCount
    // Snap points spaced evenly from 0 to wholeDistance
    private val correctPoints = (0..chunkCount).map { it * chunkDistance }
    private val policy = if(isNegative) NegativeProgress(correctPoints) else PositiveProgress(correctPoints)

    fun findClosest(entryPoint: Float) = policy.findClosest(entryPoint)

    fun findPercent(resultPoint: Int) = policy.findPercent(resultPoint)

    fun findTranslationByPercent(percent: Int) = policy.findTranslationByPercent(percent,wholeDistance)

    private class PositiveProgress(val correctPoints: List<Float>): ProgressPolicy {
        // Picks the point with the smallest absolute gap, so 140 snaps to 100 with points 0 to
        // 300.
        override fun findClosest(entryPoint: Float) = correctPoints
            .map { Math.abs(it - entryPoint) to it }
            .minByOrNull { it.first }!!.second

        override fun findPercent(percent: Int): Int = percent

        // 50 percent over a distance of 300 gives 150.
        override fun findTranslationByPercent(percent: Int, wholeDistance: Float): Float = wholeDistance * (percent/100f)
    }

    private class NegativeProgress(val correctPoints: List<Float>): ProgressPolicy {
        override fun findClosest(entryPoint: Float): Float {
            // Non-negative entries return the largest point. Negative ones are matched by
            // magnitude and then negated, so −140 becomes −100.
            return if(entryPoint >=0) correctPoints.maxOrNull()!!
            else - correctPoints.map {
                Math.abs(it - abs(entryPoint)) to it
            }.minByOrNull { it.first }!!.second
        }

        /**
         * Percents at or below 0 are shifted by 100, so −30 becomes 70, while positives pass
         * through.
         */
        override fun findPercent(percent: Int): Int = if(percent <= 0) percent + 100 else percent
        /**
         * Measures back from the right end: 70 percent over 300 gives −(300 × 0.3) = −90.
         */
        override fun findTranslationByPercent(percent: Int, wholeDistance: Float): Float = -(wholeDistance * ((100 - percent)/100f))
    }

    private interface ProgressPolicy {
        fun findClosest(entryPoint: Float): Float
        fun findPercent(percent: Int): Int
        fun findTranslationByPercent(percent: Int,wholeDistance: Float): Float
    }
}
