/*
 * Defines the fixed set of app screens that a search can return, each pairing a drawable icon with
 * a localized name that serves as its query key. The subclasses are serializable, but their icons
 * are not serialized, and each query key is looked up from string resources through the app
 * context.
 */
package pl.norririo.treespot.commonModel.screenSearch

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.norririo.framework.core.init.Core
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.library.searchLibrary.result.NamedResult
import pl.norririo.treespot.commonModel.R

/**
 * Being sealed, every screen result is one of these six subclasses, so a when over them can be
 * exhaustive.
 */
sealed class SearchResultScreen: DefaultSearchResult() {

    @Serializable
    class Settings: SearchResultScreen(), NamedResult {

        /**
         * kotlinx.serialization requires a default for a transient property, and that default is
         * applied again when an object is decoded.
         */
        @Transient override val icon: Photo? = Photo.Resource(R.drawable.ic_settings)
        /**
         * This getter reads the string on every access rather than storing it, so the key follows
         * the current locale and needs Core.appContext to be ready.
         */
        override val queryKey: String
            get() = Core.appContext.getString(R.string.settings)
    }


    @Serializable
    class Articles : SearchResultScreen(), NamedResult {

        @Transient override val icon: Photo? = Photo.Resource(R.drawable.ic_articles)
        override val queryKey: String
            get() = Core.appContext.getString(R.string.articles)
    }

    @Serializable
    class Quests : SearchResultScreen(), NamedResult {

        @Transient override val icon: Photo? = Photo.Resource(R.drawable.ic_quests)
        /**
         * The key text comes from the outdoor_games string, not a string named after quests.
         */
        override val queryKey: String
            get() = Core.appContext.getString(R.string.outdoor_games)

    }

    @Serializable
    class Places : SearchResultScreen(), NamedResult {

        @Transient override val icon: Photo? = Photo.Resource(R.drawable.ic_about_the_city)
        override val queryKey: String
            get() = Core.appContext.getString(R.string.places)
    }

    @Serializable
    class Trips : SearchResultScreen(), NamedResult {

        @Transient override val icon: Photo? = Photo.Resource(R.drawable.ic_trips)
        override val queryKey: String
            get() = Core.appContext.getString(R.string.routes)
    }

    /**
     * Favourite follows the same pattern as the other subclasses.
     */
    @Serializable
    class Favourite: SearchResultScreen(), NamedResult {

        @Transient override val icon: Photo? = Photo.Resource(R.drawable.ic_planer_add)
        override val queryKey: String
            get() = Core.appContext.getString(R.string.favourite)

    }

}
