package pl.norririo.android_map_engine.cameraPosition

import android.os.Bundle
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import pl.norririo.map_engine.cameraUpdate.CameraPosition

private const val cameraPositionKey = "camera_position"

fun CameraPosition.putInBundle(bundle: Bundle = Bundle()): Bundle =
    bundle.apply { putString(cameraPositionKey, Json.encodeToString(this@putInBundle)) }

fun Bundle.getCameraPosition(): CameraPosition? =
    getString(cameraPositionKey)?.let { Json.decodeFromString<CameraPosition>(it) }
