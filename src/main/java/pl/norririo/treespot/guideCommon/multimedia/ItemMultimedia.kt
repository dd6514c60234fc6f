package pl.norririo.treespot.guideCommon.multimedia

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

// A picture, film or sound of an item (the guide database's multimedia rows). A row with a role
// (the item's thumbnail, a map marker ...) serves that role and is left out of the item's gallery.
sealed class ItemMultimedia {
    abstract val id: MultimediaId
    abstract val role: String?

    sealed class ScaledPhoto : ItemMultimedia() {
        fun getPhoto(size: ImageSize): Photo = Photo.Url(UrlProvider.getItemPictureUrl(id.rawValue, size))

        data class Image(
            override val id: MultimediaId,
            val title: String,
            val description: String,
            val author: String,
            override val role: String? = null
        ) : ScaledPhoto() {
            // The picture as the gallery shows it, with its title and author
            fun getWithDescription(size: ImageSize) = PhotoWithDescription(getPhoto(size), PhotoDescription(title, author))
        }

        data class Youtube(
            override val id: MultimediaId,
            val title: String,
            val description: String,
            val videoId: String,
            override val role: String? = null
        ) : ScaledPhoto() {
            val key get() = videoId
            val fullUrl get() = "https://www.youtube.com/watch?v=$videoId"
        }
    }

    data class Sound(
        override val id: MultimediaId,
        val title: String,
        val url: String,
        override val role: String? = null
    ) : ItemMultimedia()
}

fun List<ItemMultimedia>.filterNoRole(): List<ItemMultimedia> = filter { it.role.isNullOrEmpty() }
