/*
 * Defines the four navigation choices offered for a map route, each a singleton carrying the
 * label, explanation and icon the action dialog displays, while the handler switches on these same
 * objects to decide what to start.
 */
package pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action

import pl.norririo.componentMainMap.R
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.action.Action

sealed class MapRouteNavigationAction : Action {

    object OnRoute : MapRouteNavigationAction() {
        /**
         * name is a getter, so a new Text is built on every read, whereas description and photo
         * are created once with the object.
         */
        override val name: Text
            get() = Text.Resource(R.string.along_the_trip)
        override val description: Text = Text.Resource(R.string.msg_navigate_on_selected_trip)
        override val photo: Photo = Photo.Resource(R.drawable.ic_navigate)
    }

    object ToStart : MapRouteNavigationAction() {
        override val name: Text
            get() = Text.Resource(R.string.to_the_beginning)
        override val description: Text = Text.Resource(R.string.msg_find_route_to_the_beginning)
        override val photo: Photo = Photo.Resource(R.drawable.flag_start)
    }

    object ToEnd : MapRouteNavigationAction() {
        override val name: Text
            get() = Text.Resource(R.string.to_the_end)
        override val description: Text = Text.Resource(R.string.msg_find_route_to_the_end)
        override val photo: Photo = Photo.Resource(R.drawable.flag_end)
    }

    object ByGoogleMaps : MapRouteNavigationAction() {
        override val name: Text
            get() = Text.String("Google Maps")
        override val description: Text = Text.Resource(R.string.msg_use_google_maps_to_find_route)
        override val photo: Photo = Photo.Resource(R.drawable.ic_directions)
    }

}
