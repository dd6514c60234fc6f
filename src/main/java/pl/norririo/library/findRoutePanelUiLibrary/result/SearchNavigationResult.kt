/*
 * Defines the serializable results the route panel can hold for an endpoint. These are a prompt to
 * pick on the map, a point picked on the map, a named custom point, and the user's location as a
 * prompt, a found position or an error. Each variant fills SearchResult's texts, icon and
 * queryKey. Location.fromLocationState turns a LocationState into the matching Location variant.
 * Photo and LocationState values are serialized contextually, so serializers for them must be
 * registered in the SerializersModule in use.
 */
@file:UseContextualSerialization(Photo::class, LocationState::class)

package pl.norririo.library.findRoutePanelUiLibrary.result

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseContextualSerialization
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.findRoutePanelUiLibrary.R
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.Positionable
import pl.norririo.library.searchLibrary.result.SearchResult

@Serializable
sealed class SearchNavigationResult : SearchResult() {

    @Serializable
    object SelectFromMap : SearchNavigationResult() {
        override val hintText: Text = Text.Resource(R.string.select_point)
        override val selectedResultText: Text = Text.Resource(R.string.select_point)
        override val icon: Photo = Photo.Resource(R.drawable.find_route_ic_select_on_map)
        override val queryKey: String = ""
    }

    /**
     * A picked map point; subtitleText is stored under the key subtitle_text, and both it and icon
     * fall back to their defaults when absent from the input.
     */
    @Serializable
    data class SelectedFromMap(
        override val position: LatLng,
        @SerialName("subtitle_text")
        override val subtitleText: Text? = null,
        override val icon: Photo = Photo.Resource(R.drawable.find_route_ic_select_on_map)
    ) : SearchNavigationResult(), Positionable {
        override val hintText: Text = Text.Resource(R.string.point_on_map)
        override val queryKey: String = ""
        override val selectedResultText: Text = Text.Resource(R.string.point_on_map)
    }

    @Serializable
    data class CustomSearchResult(
        override val position: LatLng,
        val name: String,
        @SerialName("subtitle_text")
        override val subtitleText: Text? = null,
        override val icon: Photo = Photo.Resource(R.drawable.find_route_ic_select_on_map)
    ) : SearchNavigationResult(), Positionable {
        override val hintText: Text = Text.String(name)
        /**
         * The name doubles as queryKey, making this the only variant with a non-empty key.
         */
        override val queryKey: String = name
        override val selectedResultText: Text = Text.String(name)
    }

    sealed class Location : SearchNavigationResult() {
        @Serializable
        object MyLocation : Location() {
            override val hintText: Text = Text.Resource(R.string.my_location)
            override val selectedResultText: Text = Text.Resource(R.string.my_location)
            override val icon: Photo = Photo.Resource(R.drawable.find_route_ic_my_location)
            override val queryKey: String = ""
        }

        @Serializable
        data class Error(val locationState: LocationState) : Location() {
            /**
             * The label is chosen once at construction. A Success state throws
             * IllegalArgumentException, so successful locations must go through fromLocationState,
             * which builds Found instead.
             */
            private val text: Text = when (locationState) {
                LocationState.NoPermission -> Text.Resource(R.string.location_permission_denied)
                LocationState.LocationDisabled -> Text.Resource(R.string.location_disabled)
                LocationState.NoLocation -> Text.Resource(R.string.msg_location_error)
                is LocationState.Success -> throw IllegalArgumentException()
            }
            override val hintText: Text = text
            /**
             * Error carries no icon: the setter is private and nothing here assigns it.
             */
            override var icon: Photo? = null
                private set
            override val queryKey: String = ""
            override val selectedResultText = text
        }

        @Serializable
        data class Found(
            override val position: LatLngAlt
        ) : Location(), Positionable {
            override val hintText: Text = Text.Resource(R.string.my_location)
            override val selectedResultText: Text
                get() = Text.Resource(R.string.my_location)
            override val icon: Photo = Photo.Resource(R.drawable.find_route_ic_my_location)
            override val queryKey: String
                get() = ""
        }

        companion object {
            /**
             * Example: a Success state becomes Found with its latitude and longitude, while
             * NoPermission becomes Error showing the permission-denied text.
             */
            fun fromLocationState(locationState: LocationState): Location {
                return if (locationState is LocationState.Success)
                    Found(locationState.toLatLngAlt())
                else Error(locationState)
            }
        }
    }

    /**
     * Two values are equal when their runtime class and queryKey match. Data-class subclasses
     * generate their own equals and hashCode because these overrides are not final. This version
     * therefore serves the object variants, SelectFromMap and MyLocation.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        if (other !is SearchNavigationResult) return false

        if (queryKey != other.queryKey) return false

        return true
    }

    override fun hashCode(): Int {
        // Built from the same two inputs as equals, so equal values share a hash code.
        return 31 * javaClass.name.hashCode() + queryKey.hashCode()
    }
}

/**
 * Only latitude and longitude are passed; no altitude is taken from the location.
 */
internal fun LocationState.Success.toLatLngAlt(): LatLngAlt = BaseLatLngAlt(
    latitude = location.latitude,
    longitude = location.longitude
)
