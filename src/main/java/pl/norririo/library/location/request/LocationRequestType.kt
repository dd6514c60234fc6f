/*
 * Keeps the request type in the extra data, defaulting to FINE.
 */
package pl.norririo.library.location.request

private val typeKey = "requestType"
var LocationRequest.requestType: LocationRequestType
    get() = additionalData[typeKey] as? LocationRequestType ?: LocationRequestType.FINE
    set(value) = add(typeKey, value)
