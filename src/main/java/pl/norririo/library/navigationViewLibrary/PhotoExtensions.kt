/*
 * Converts the presentation-layer Photo into the library's older Photo type, with one branch for
 * each of the three variants.
 */
package pl.norririo.library.navigationViewLibrary

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.presentationUtils.photo.Photo as PPhoto

fun PPhoto.toDeprecatedPhoto(): Photo {
    return when (this) {
        is PPhoto.File -> Photo.File(java.io.File(path))
        is PPhoto.Resource -> Photo.Resource(identifier.toInt())
        is PPhoto.Url -> Photo.Url(url)
    }
}
