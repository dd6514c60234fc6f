package pl.norririo.treespot.treespotCommon.gallery

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription

/** An item's photo with the title and author that the gallery shows under it. */
data class PhotoWithDescription(val photo: Photo, val description: PhotoDescription)
