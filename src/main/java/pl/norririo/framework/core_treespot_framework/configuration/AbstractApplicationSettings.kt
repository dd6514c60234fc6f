package pl.norririo.framework.core_treespot_framework.configuration

import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import pl.norririo.framework.core_database.configuration.AbstractRouterSettings
import pl.norririo.framework.core_treespot_framework.util.AudioMarkerIcon
import pl.norririo.treespot.coretreespotbridge.settings.BaseWebViewSettings
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

// What an app built on the framework sets: its database's optional columns, images and trip times.
abstract class AbstractApplicationSettings {

    abstract val databaseSettings: AbstractDatabaseSettings

    abstract val placeHolderDrawable: Int

    open val webViewSettings: BaseWebViewSettings? = null

    open val routerSettings: AbstractRouterSettings = object : AbstractRouterSettings() {}

    // Where a map first looks and at what zoom
    open val baseCameraUpdateIngredients: Pair<LatLng, Float> = LatLng(0.0, 0.0) to 2f

    open val menuDefaultDirection: Int = 1

    open val audioMarkerIcon: AudioMarkerIcon? = null

    open val photoSize: ImageSize = ImageSize.LARGE

    open val defaultMarkerIconSize: ImageSize = ImageSize.SMALL

    open val defaultCategoryIconSize: ImageSize = ImageSize.SMALL

    // A trip's time at a walker's pace, from its distance in metres
    open fun calculateTripDuration(distance: Double, categoryId: Int, id: Int): Duration =
        (distance / WALKING_METRES_PER_HOUR).hours

    companion object {
        const val WALKING_METRES_PER_HOUR = 4000.0
    }
}
