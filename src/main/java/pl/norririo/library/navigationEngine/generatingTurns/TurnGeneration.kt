/*
 * Derives turns from a route. The path is first simplified, and each run of three consecutive
 * simplified points is checked for a sharp enough bend. A RawTurn is placed at the middle point
 * only when both adjacent legs are long enough for the travel mode.
 */
package pl.norririo.library.navigationEngine.generatingTurns

import kotlin.math.absoluteValue
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.math.angle.angleBetween
import pl.norririo.library.navigationEngine.model.TurnType
import pl.norririo.library.units.speed.kilometersPerHour

@JvmOverloads
fun generateTurns(
	navigationConfiguration: NavigationConfiguration,
	points: List<LatLngAlt>,
	configuration: TurnsConfiguration = TurnsConfiguration()
): List<RawTurn> = mutableListOf<RawTurn>().apply {
	val simplifiedPoints = RamerDouglasPeuckerAlghoritm().simplyfyPath(points, configuration.algorithmEpsilon)
	// Fewer than three simplified points yield no turns.
	simplifiedPoints.forEachIndexed { index, point ->
		if (index < simplifiedPoints.size - 2) {
			val nextPoint = simplifiedPoints[index + 1]
			val nextNextPoint = simplifiedPoints[index + 2]

			val angle = angleBetween(point, nextPoint, nextNextPoint).absoluteValue

			// With minTurnAngle 45, angles from 135 to 225 count as straight and are skipped,
			// while 120 passes.
			if (angle < 180 - configuration.minTurnAngle || angle > 180 + configuration.minTurnAngle) {

				val pointToNextDistance = point.distanceToPoint(nextPoint)
				val nextToNextNextDistance = nextPoint.distanceToPoint(nextNextPoint)

				// minimum segment length depends on travel mode guessed from average speed
				val minDistanceTo = navigationConfiguration.averageSpeed.run {
					// Average speed picks the mode; for example, 10 km/h is over 5 but not over
					// 15, so bikeMinDistance (15 m by default) applies.
					when {
						this <= 5.kilometersPerHour -> configuration.footMinDistance
						this <= 15.kilometersPerHour -> configuration.bikeMinDistance
						else -> configuration.carMinDistance
					}
				}

				if (pointToNextDistance >= minDistanceTo && nextToNextNextDistance >= minDistanceTo) {
					add(
						RawTurn(
							position = nextPoint,
							turnType = TurnType.fromAngle(angle)
						)
					)
				}
			}
		}
	}
}
