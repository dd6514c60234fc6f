/*
 * Recovers a MainMapFeatureEntryPoint from an Intent's MainMapFeatureEntry string extra, stored as
 * JSON.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.mainMap

import android.content.Intent
import pl.norririo.library.kotlinUtils.serialization.Serialization

class MainMapFeatureEntryHandler {
    /**
     * Returns null for missing extras, a missing key, or any decoding exception, which
     * getOrDefault swallows.
     */
    fun check(intent: Intent): MainMapFeatureEntryPoint? {
        return intent.extras?.let { extras ->
            runCatching {
                val mainMapFeatureEntryPointString = extras.getString("MainMapFeatureEntry") ?: return null
                Serialization.commonJson.decodeFromString(MainMapFeatureEntryPoint.serializer(), mainMapFeatureEntryPointString)
            }.getOrDefault(null)
        }
    }
}
