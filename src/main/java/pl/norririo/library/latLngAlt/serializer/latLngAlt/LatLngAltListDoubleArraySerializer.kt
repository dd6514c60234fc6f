package pl.norririo.library.latLngAlt.serializer.latLngAlt

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import pl.norririo.library.latLngAlt.LatLngAlt

/**
 * A list of [LatLngAlt] as arrays in GeoJSON order: `[[17.81, 51.65, 120.0], ...]`.
 */
object LatLngAltListDoubleArraySerializer :
    KSerializer<List<LatLngAlt>> by ListSerializer(LatLngAltDoubleArraySerializer)
