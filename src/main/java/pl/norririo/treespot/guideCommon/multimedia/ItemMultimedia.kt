package pl.norririo.treespot.guideCommon.multimedia

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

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
        ) : ScaledPhoto()

        data class Youtube(
            override val id: MultimediaId,
            val title: String,
            val description: String,
            val videoId: String,
            override val role: String? = null
        ) : ScaledPhoto()
    }

    data class Sound(
        override val id: MultimediaId,
        val title: String,
        val url: String,
        override val role: String? = null
    ) : ItemMultimedia()
}

fun List<ItemMultimedia>.filterNoRole(): List<ItemMultimedia> = filter { it.role.isNullOrEmpty() }
