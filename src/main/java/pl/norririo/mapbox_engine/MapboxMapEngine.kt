package pl.norririo.mapbox_engine

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

val mapFeatureWeight = 10

suspend fun MapboxMap.waitForStyle(): Style = run {
    return suspendCoroutine { continuation ->
        getStyle { style ->
            continuation.resume(style)
        }
    }
}

suspend fun MapboxMap.setStyleAndWait(styleBuilder: Style.Builder): Style = run {
    return suspendCoroutine { continuation ->
        setStyle(styleBuilder) { style ->
            continuation.resume(style)
        }
    }
}

suspend fun MapboxMap.setStyleAndWait(styleUrl: String): Style = run {
    return suspendCoroutine { continuation ->
        setStyle(styleUrl) { style ->
            continuation.resume(style)
        }
    }
}
