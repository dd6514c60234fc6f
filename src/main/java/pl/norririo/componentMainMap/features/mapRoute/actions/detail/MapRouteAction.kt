/*
 * Defines the fixed set of actions offered for a map route. Each action is a singleton with a
 * string resource label and a drawable icon, and all of them share an empty description.
 * MapRouteActionHandler matches an incoming Action against these singletons by equality.
 */
package pl.norririo.componentMainMap.features.mapRoute.actions.detail

import pl.norririo.componentMainMap.R
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.action.Action

sealed class MapRouteAction : Action {
    /**
     * Declared once in the base class, so each subclass only supplies name and photo.
     */
    override val description: Text = Text.String("")

    object Navigate : MapRouteAction() {
        override val name: Text = Text.Resource(R.string.navigate)
        override val photo: Photo = Photo.Resource(R.drawable.ic_navigate)
    }

    object Save : MapRouteAction() {
        override val name: Text = Text.Resource(R.string.save)
        override val photo: Photo = Photo.Resource(R.drawable.ic_save_route)
    }

    object Edit : MapRouteAction() {
        override val name: Text = Text.Resource(R.string.edit)
        override val photo: Photo = Photo.Resource(R.drawable.ic_edit)
    }

    object DownloadGpx : MapRouteAction() {
        override val name: Text = Text.Resource(R.string.download)
        override val photo: Photo = Photo.Resource(R.drawable.ic_gpx)
    }

    object Share : MapRouteAction() {
        override val name: Text = Text.Resource(R.string.share_www)
        override val photo: Photo = Photo.Resource(R.drawable.icon_share)
    }

    object AddToFavourite : MapRouteAction() {
        override val name: Text = Text.Resource(R.string.favourite)
        override val photo: Photo = Photo.Resource(R.drawable.ic_heart_empty)
    }

    /**
     * Its label is the added-to-favourites text and its icon is the filled heart, in contrast to
     * AddToFavourite's empty heart.
     */
    object RemoveFromFavourite : MapRouteAction() {
        override val name: Text = Text.Resource(R.string.added_to_favorites)
        override val photo: Photo = Photo.Resource(R.drawable.ic_heart)
    }
}
