/*
 * Holds two mutable defaults for a location-history strategy: a history size of 5 and a radius of
 * 20 meters.
 */
package pl.norririo.library.navigationEngine.configuration

import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

class HistoricalLocationStrategyConfiguration {

    var historyStackSize = 5

    var maximumRadiusOfClosePointsOnRoute: Distance = 20.meters
}
