/*
 * Models what the home page shows: one video file, one panorama file or a list of image files.
 */
package pl.norririo.treespot.commonModel.features

sealed class HomePageContent {
    data class Video(val fileName: String) : HomePageContent()

    data class Panorama(val fileName: String) : HomePageContent()

    data class Image(val files: List<String>) : HomePageContent()

    companion object {
        /**
         * The type match ignores case. Image URLs are split on commas without trimming, so
         * "a.jpg,b.jpg" gives two entries. An unknown type throws IllegalStateException.
         */
        fun from(typeString: String, urlsString: String): HomePageContent {
            return when (typeString.lowercase()) {
                "video" -> Video(urlsString)
                "panorama" -> Panorama(urlsString)
                "image" -> Image(urlsString.split(","))
                else -> error("Unknown type $typeString")
            }
        }
    }
}
