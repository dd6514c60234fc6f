package pl.norririo.framework.core_treespot_framework.configuration

import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

// What an app built on the framework sets: its database's optional columns, images and trip times.
abstract class AbstractApplicationSettings {

    abstract val databaseSettings: AbstractDatabaseSettings

    abstract val placeHolderDrawable: Int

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
