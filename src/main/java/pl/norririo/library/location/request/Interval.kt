/*
 * Extension properties that keep a LocationRequest's update intervals in its additional data,
 * reading null when unset or not a Duration.
 */
package pl.norririo.library.location.request

import pl.norririo.library.units.duration.Duration

private val intervalKey = "interval"
var LocationRequest.interval: Duration?
    get() = additionalData[intervalKey] as? Duration
    set(value) {
        // Assigning null is skipped, so an interval set earlier stays.
        if (value != null) add(intervalKey, value)
    }

private val fastestIntervalKey = "fastestInterval"

var LocationRequest.fastestInterval: Duration?
    get() = additionalData[fastestIntervalKey] as? Duration
    set(value) {
        if (value != null) add(fastestIntervalKey, value)
    }
