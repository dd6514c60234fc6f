/*
 * Defines the two ways offered for getting directions to a place: a route inside the app, or a
 * hand-off to Google Maps. Each is a singleton Action with a label, a description and an icon,
 * read from app resources.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.place.detail

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.action.Action
import pl.norririo.treespot.ostrowwielkopolski.R

sealed class DetailNavigationAction : Action {
    object ToStart : DetailNavigationAction() {
        /**
         * This is a getter, so the label is looked up again on every read. The description below
         * is resolved only once, when the object is first used.
         */
        override val name: Text
            get() = Text.String(
                TreespotApplication.getString(R.string.in_the_application)
            )
        override val description: Text = Text.String(
            TreespotApplication.getString(R.string.msg_search_route_to_point)
        )
        override val photo: Photo = Photo.Resource(R.drawable.flag_start)

    }

    object ByGoogleMaps : DetailNavigationAction() {
        override val name: Text
            get() = Text.String(
                TreespotApplication.getString(R.string.google_maps)
            )
        override val description: Text = Text.String(
            TreespotApplication.getString(R.string.msg_search_google_maps_route_to_point)
        )
        override val photo: Photo = Photo.Resource(R.drawable.ic_directions)
    }

}
