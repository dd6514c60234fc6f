/*
 * Builds image and file addresses by appending a fixed path, an id and, for sized images, the
 * size's path segment to the app's base URL.
 */
package pl.norririo.treespot.coretreespotbridge.multimedia

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication

// Addresses of the guide server's images, under TreespotApplication.baseUrl.
object UrlProvider {

    /**
     * Read on every access, so later changes to the base URL are followed. Dropping a trailing
     * slash avoids a doubled separator: picture 7 at MEDIUM becomes the base plus
     * "/image/multimedia/7/medium".
     */
    private val baseUrl: String get() = TreespotApplication.baseUrl.removeSuffix("/")

    fun getItemPictureUrl(pictureId: Int, size: ImageSize) = "$baseUrl/image/multimedia/$pictureId/${size.value}"

    // The file of a sound or other multimedia that is not a picture
    fun getMultimediaFileUrl(multimediaId: Int) = "$baseUrl/multimedia/$multimediaId/file"

    fun getCategoryIconUrl(categoryId: Int, size: ImageSize) = "$baseUrl/image/category/$categoryId/icon/${size.value}"

    fun getCategoryMarkerUrl(categoryId: Int, size: ImageSize) = "$baseUrl/image/category/$categoryId/marker/${size.value}"

    /**
     * News category icons and advertise pictures take no size segment.
     */
    fun getNewsCategoryIconUrl(categoryId: Int) = "$baseUrl/image/news-category/$categoryId/icon"

    fun getAdvertisePictureUrl(advertiseId: Int) = "$baseUrl/image/advertise/$advertiseId"

    fun getQuestPictureUrl(pictureId: Int, size: ImageSize) = "$baseUrl/image/quest/$pictureId/${size.value}"

    fun getQuestGamePictureUrl(pictureId: Int, size: ImageSize) = "$baseUrl/image/quest-game/$pictureId/${size.value}"

    fun getQuestLevelPictureUrl(pictureId: Int, size: ImageSize) = "$baseUrl/image/quest-level/$pictureId/${size.value}"
}
