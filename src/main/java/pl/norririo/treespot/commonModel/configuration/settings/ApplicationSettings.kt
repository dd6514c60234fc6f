/*
 * Gives the app's concrete values for the framework's AbstractApplicationSettings. It wires in the
 * WebView, database and router settings objects and fixes the starting camera, placeholder image,
 * menu direction, audio marker icon and photo size. The starting camera is stored once as a LatLng
 * and zoom pair and turned into a map-engine camera update on demand.
 */
package pl.norririo.treespot.commonModel.configuration.settings

import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import pl.norririo.framework.core_database.configuration.AbstractRouterSettings
import pl.norririo.framework.core_treespot_framework.configuration.AbstractApplicationSettings
import pl.norririo.framework.core_treespot_framework.util.AudioMarkerIcon
import pl.norririo.library.android_utils_library.location.toLatLng
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.treespot.commonModel.R
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.settings.BaseWebViewSettings

object ApplicationSettings : AbstractApplicationSettings() {
    override val webViewSettings: BaseWebViewSettings = WebViewSettings
    override val databaseSettings: AbstractDatabaseSettings = DatabaseSettings
    override val routerSettings: AbstractRouterSettings = RouterSettings

    /**
     * First is the camera target, second the zoom level.
     */
    override val baseCameraUpdateIngredients: Pair<LatLng, Float> =
        LatLng(50.056911, 19.932790) to
                6f

    override val placeHolderDrawable: Int = R.drawable.no_photo

    override val menuDefaultDirection: Int = 1
    override val audioMarkerIcon: AudioMarkerIcon = AudioMarkerIcon.Icon(R.drawable.marker_audio_icon)
    override val photoSize: ImageSize = ImageSize.XLARGE

    /**
     * Built fresh on each read from baseCameraUpdateIngredients: the LatLng goes through toLatLng
     * and the Float zoom is widened to Double, so 6f becomes 6.0.
     */
    val defaultCameraUpdate: CameraPositionUpdate.ToPointZoom
        get() = CameraPositionUpdate.ToPointZoom(
            baseCameraUpdateIngredients.first.toLatLng(),
            baseCameraUpdateIngredients.second.toDouble()
        )
}
