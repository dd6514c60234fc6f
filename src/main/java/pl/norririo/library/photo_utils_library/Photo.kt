package pl.norririo.library.photo_utils_library

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A picture to show: a drawable resource, a picture on the web or a file on the device.
 */
sealed class Photo : Parcelable {
    @Parcelize
    data class Resource(val resource: Int) : Photo()

    @Parcelize
    data class Url(val url: String) : Photo()

    @Parcelize
    data class File(val file: java.io.File) : Photo()
}
