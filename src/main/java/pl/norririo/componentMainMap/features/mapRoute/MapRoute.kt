/*
 * Holds an immutable route with its media, geometry, points of interest, stages, actions,
 * navigation instructions and optional category. Changes return copies through copy. Ids come from
 * three sources, and each one renders as a string.
 */
package pl.norririo.componentMainMap.features.mapRoute

import kotlin.time.Duration
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteAction
import pl.norririo.library.navigationEngine.model.NavigationInstruction
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.commonModel.action.Action
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

data class MapRoute(
    val id: Id,
    val name: String,
    val photos: List<PhotoWithDescription>,
    val audio: List<ItemMultimedia.Sound>,
    val duration: Duration,
    val length: Distance,
    val points: List<MapPoint>,
    val pois: List<MapRoutePoi>,
    val stages: List<AppTrip>,
    val actions: List<Action>,
    val description: String,
    val navigationInstructions: List<NavigationInstruction>,
    val categoryName: String? = null,
    val categoryId: Int? = null,
) {

    /**
     * Swaps in newAction for the first action equal to currentAction. For actions [A, B],
     * switching B to C gives [A, C], while switching D to C appends and gives [A, B, C]. The copy
     * is made from a new list, so this route's actions list is left as it was.
     */
    fun withSwitched(currentAction: MapRouteAction, newAction: MapRouteAction): MapRoute {
        val mutableList = actions.toMutableList()
        val index = mutableList.indexOf(currentAction)
        if (index != -1) {
            mutableList[index] = newAction
        } else {
            mutableList.add(newAction)
        }
        return copy(actions = mutableList)
    }

    /**
     * Returns null without a categoryId. Otherwise it asks UrlProvider for the icon URL at the
     * given size and wraps it in Photo.Url.
     */
    fun getCategoryPhoto(size: ImageSize): Photo.Url? {
        return categoryId?.let { categoryId ->
            categoryId
                .let { UrlProvider.getCategoryIconUrl(it, size = size) }
                .let(Photo::Url)
        }
    }

    // True when the first and last points share the same coordinates.
    val isLoop: Boolean
        get() = points.lastOrNull()?.latitude == points.firstOrNull()?.latitude
                && points.lastOrNull()?.longitude == points.firstOrNull()?.longitude

    /**
     * toString returns stringValue. The subclasses are not data classes, so two instances holding
     * the same uuid or itemId are unequal, and this carries into MapRoute equality.
     */
    sealed class Id {
        abstract val stringValue: String
        override fun toString() = stringValue

        class Designated(val uuid: String) : Id() {
            override val stringValue: String
                get() = uuid
        }

        /**
         * The string form is the item id's rawValue turned to text.
         */
        class Treespot(val itemId: ItemId) : Id() {
            override val stringValue: String
                get() = itemId.rawValue.toString()
        }

        class Saved(val uuid: String) : Id() {
            override val stringValue: String
                get() = uuid
        }
    }
}
