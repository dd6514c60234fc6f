/*
 * Defines the contract of a GPX read handler: each XML event yields either Continue or PassTo,
 * which carries the handler for the events that follow.
 */
package pl.norririo.library.routeFormats.document.gpx.read.strategy.base

import nl.adaptivity.xmlutil.EventType
import nl.adaptivity.xmlutil.XmlReader

internal interface GpxEventHandlerStrategy {
    fun onEvent(eventType: EventType, reader: XmlReader): Result

    sealed class Result {
        object Continue : Result()
        class PassTo(val nextStrategy: GpxEventHandlerStrategy) : Result()
    }
}
