package pl.norririo.library.photo_utils_library

/**
 * A picture to show: a drawable resource, a picture on the web or a file on the device.
 */
sealed class Photo {
    data class Resource(val resource: Int) : Photo()
    data class Url(val url: String) : Photo()
    data class File(val file: java.io.File) : Photo()
}
