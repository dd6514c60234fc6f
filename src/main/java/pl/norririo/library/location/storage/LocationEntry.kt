/*
 * A location paired with the instant it was saved, serializable for settings.
 */
package pl.norririo.library.location.storage

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import pl.norririo.library.location.model.Location

@Serializable
internal class LocationEntry(val location: Location, val saveTime: Instant)
