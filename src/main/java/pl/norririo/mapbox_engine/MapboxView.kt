package pl.norririo.mapbox_engine

import com.mapbox.mapboxsdk.maps.Style

private fun Style.Builder.comesFromMapbox() = uri.startsWith("mapbox://styles/")
