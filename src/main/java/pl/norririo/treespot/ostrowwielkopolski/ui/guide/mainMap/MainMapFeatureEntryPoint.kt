/*
 * Chooses how the main map feature starts: from a route loader with an optional animation policy,
 * or from a map policy. getBundle stores the variant as JSON under key and can add the navigation
 * and click flags.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.mainMap

import android.os.Bundle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.componentMainMap.features.mapRoute.loader.MapRouteLoader
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy

@Serializable
sealed class MainMapFeatureEntryPoint {

    @SerialName("MapRouteLoader")
    @Serializable
    data class WithMapRouteLoader(val loader: MapRouteLoader, val animationPolicy: CumulativeMapAnimatePolicy? = null) : MainMapFeatureEntryPoint()

    @SerialName("Policy")
    @Serializable
    data class WithPolicy(val policy: CumulativeMapPolicy) : MainMapFeatureEntryPoint()

    fun getBundle(openNavigation: Boolean = false, mainMapClicked: Boolean = false) =
        Bundle().also {
            it.putString(
                key,
                Serialization.commonJson.encodeToString(serializer(), this@MainMapFeatureEntryPoint)
            )
            if (openNavigation) it.navigateToPoint()
            if (mainMapClicked) it.mainMapClicked()
        }

    companion object {
        /**
         * Any reader must look up the JSON under this same key.
         */
        const val key = "MainMapFeatureEntry"
    }
}
