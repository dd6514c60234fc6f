/*
 * Tunable thresholds for generateTurns: epsilon in degrees, turn angle in degrees away from 180,
 * and minimum leg distances per travel mode.
 */
package pl.norririo.library.navigationEngine.generatingTurns

import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

class TurnsConfiguration(
	var algorithmEpsilon: Double = .00025,
	var minTurnAngle: Double = 45.0,
	var footMinDistance: Distance = 7.0.meters,
	var bikeMinDistance: Distance = 15.0.meters,
	var carMinDistance: Distance = 30.0.meters,
)
