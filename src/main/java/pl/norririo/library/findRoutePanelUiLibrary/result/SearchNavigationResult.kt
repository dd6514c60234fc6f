package pl.norririo.library.findRoutePanelUiLibrary.result

import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt

internal fun LocationState.Success.toLatLngAlt(): LatLngAlt = BaseLatLngAlt(
    latitude = location.latitude,
    longitude = location.longitude
)
