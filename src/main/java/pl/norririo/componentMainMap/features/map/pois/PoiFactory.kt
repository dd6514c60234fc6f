/*
 * Builds MapRoutePoi map items from places and events, so both kinds can be shown and grouped the
 * same way. Each public builder copies id, name, position and group, and tags the identifier with
 * the item's type. The private helpers derive marker and category images from the underlying
 * item's category id.
 */
package pl.norririo.componentMainMap.features.map.pois

import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.item.BasePositionableItem

object PoiFactory {

    /**
     * The large photo is requested with the no-photo fallback, but takeIf turns it into null when
     * the place has no photo, so the point then carries no photo.
     */
    fun from(appPlace: AppPlace, group: String): MapRoutePoi {
        return MapRoutePoi(
            identifier = MapRoutePoi.Id.TreespotItem(appPlace.id, ItemType.PLACE),
            name = appPlace.name,
            photo = appPlace.getPhoto(
                size = ImageSize.LARGE,
                noPhoto = AppConstants.noPhoto
            ).takeIf { appPlace.hasPhoto() },
            markerPhoto = createMarkerPhoto(appPlace.place),
            categoryPhoto = createCategoryPhoto(appPlace.place),
            position = appPlace.position,
            group = group
        )
    }

    /**
     * Same steps as the place builder, except a null event name becomes an empty string and the
     * identifier carries the event type.
     */
    fun from(appEvent: AppEvent, group: String): MapRoutePoi {
        return MapRoutePoi(
            identifier = MapRoutePoi.Id.TreespotItem(appEvent.id, ItemType.EVENT),
            name = appEvent.name.orEmpty(),
            photo = appEvent.getPhoto(
                size = ImageSize.LARGE,
                noPhoto = AppConstants.noPhoto
            ).takeIf { appEvent.hasPhoto() },
            markerPhoto = createMarkerPhoto(appEvent.event),
            categoryPhoto = createCategoryPhoto(appEvent.event),
            position = appEvent.position,
            group = group
        )
    }

    /**
     * The marker URL depends only on the item's category id and the default marker icon size.
     */
    private fun createMarkerPhoto(item: BasePositionableItem): Photo {
        return Photo.Url(
            url = UrlProvider.getCategoryMarkerUrl(
                categoryId = item.categoryId,
                size = ApplicationSettings.defaultMarkerIconSize
            )
        )
    }

    /**
     * Works like the marker helper, but asks for the category icon URL at the default category
     * icon size.
     */
    private fun createCategoryPhoto(item: BasePositionableItem): Photo {
        return Photo.Url(
            url = UrlProvider.getCategoryIconUrl(
                categoryId = item.categoryId,
                size = ApplicationSettings.defaultCategoryIconSize
            )
        )
    }
}
