/*
 * Simplifies a polyline of LatLngAlt points with the Ramer–Douglas–Peucker method, treating
 * latitude and longitude as plain x and y, so epsilon is in degrees. simplyfyPath turns each point
 * into a two-element array. The recursive douglasPeucker then keeps only the points that lie
 * farther than epsilon from the chord between kept neighbours. The kept points are rebuilt as
 * LatLngAlt from latitude and longitude alone.
 */
package pl.norririo.library.navigationEngine.generatingTurns

import kotlin.math.sqrt
import pl.norririo.library.latLngAlt.LatLngAlt

class RamerDouglasPeuckerAlghoritm {

	/**
	 * Despite the name, this returns the squared distance; sqrt is taken only in
	 * perpendicularDistance.
	 */
	private fun distanceBetweenPoints(vx: Double, vy: Double, wx: Double, wy: Double) =
		sqr(vx - wx) + sqr(vy - wy)

	/** return square of distance between point (px,py) and line segment (vx,vy)->(wx,wy) */
	private fun distanceToSegmentSquared(px: Double, py: Double, vx: Double,
										 vy: Double, wx: Double, wy: Double): Double {
		val l2 = distanceBetweenPoints(vx, vy, wx, wy)
		if (l2 == 0.0) return distanceBetweenPoints(px, py, vx, vy)
		// t projects p onto the segment as a fraction of its length; for example p=(1,1), v=(0,0),
		// w=(2,0) gives t=0.5, closest point (1,0) and squared distance 1.
		val t = ((px - vx) * (wx - vx) + (py - vy) * (wy - vy)) / l2
		if (t < 0) return distanceBetweenPoints(px, py, vx, vy)
		if (t > 1) return distanceBetweenPoints(px, py, wx, wy)
		return distanceBetweenPoints(px, py, vx + t * (wx - vx), vy + t * (wy - vy))
	}

	/** return distance from (px,py) to line segment (vx,vy)->(wx,wy) */
	private fun perpendicularDistance(px: Double, py: Double, vx: Double, vy: Double, wx: Double, wy: Double)  =
		sqrt(distanceToSegmentSquared(px, py, vx, vy, wx, wy))

	private fun douglasPeucker(
		list: List<Array<Double>>,
		s: Int,
		e: Int,
		epsilon: Double,
		resultList: MutableList<Array<Double>>
	) {
		//Find the point with the maximum distance
		var dmax = 0.0
		var index = 0
		// e is exclusive, so end is the last point of the range and the chord runs from list[s] to
		// list[end].
		val end = e - 1
		for (i in s + 1 until end) {
			val d = perpendicularDistance(list[i][0], list[i][1], list[s][0], list[s][1], list[end][0], list[end][1])
			if (d > dmax) {
				index = i;dmax = d
			}
		}

		//If max distance is greater than epsilon, recursively simplify
		if (dmax > epsilon) {
			douglasPeucker(list, s, index + 1, epsilon, resultList)
			douglasPeucker(list, index, e, epsilon, resultList)
		} else {
			if (end - s > 0) {
				// The identity check skips the split point, which both ends the left half and
				// starts the right half.
				if (resultList.lastOrNull() !== list[s]) resultList.add(list[s])
				resultList.add(list[end])
			} else {
				if (resultList.lastOrNull() !== list[s]) resultList.add(list[s])
			}
		}
	}

	private fun douglasPeucker(list: List<Array<Double>>, epsilon: Double): List<Array<Double>> {
		val s = 0
		val e = list.size
		val resultList = ArrayList<Array<Double>>()
		douglasPeucker(list, s, e, epsilon, resultList)
		return resultList
	}

	fun simplyfyPath(points: List<LatLngAlt>, epsilon: Double): List<LatLngAlt> {
		if (points.isEmpty())
			return points
		return douglasPeucker(
			points.map { arrayOf(it.latitude, it.longitude) },
			epsilon
		).map { LatLngAlt.create(it[0], it[1]) }
	}

	private fun sqr(x: Double) = x * x
}
