/*
 * Contract for anything exposing a name, a description and a photo.
 */
package pl.norririo.treespot.commonModel.action

import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.photo_utils_library.Photo

interface Action {
    val name: Text
    val description: Text
    val photo: Photo
}
