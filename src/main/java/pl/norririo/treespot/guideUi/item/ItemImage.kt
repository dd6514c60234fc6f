package pl.norririo.treespot.guideUi.item

import android.widget.ImageView
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideUi.R
import pl.norririo.treespot.treespotCommon.baseItem.Photographed

// An item's photo in a list row, the no-photo picture when it has none or it fails.
fun loadItemImage(entity: Photographed, view: ImageView) {
    entity.getPhoto(ImageSize.MEDIUM, Photo.Resource(R.drawable.no_photo))
        .load(view)
        .errorRes(R.drawable.no_photo)
        .loadInto(view)
}
