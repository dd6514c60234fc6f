package pl.norririo.treespot.treespotCommon.baseItem

import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

// An item's name in a list row.
fun loadItemName(entity: Named, view: TextView) {
    view.text = entity.name
}

// An item's photo of the given size in a list row, noPhoto when it has none or it fails to load.
fun BaseViewHolder<*>.loadItemImage(entity: Photographed, view: ImageView, noPhoto: Photo, size: ImageSize) {
    val load = entity.getPhoto(size, noPhoto).load(view)
    if (noPhoto is Photo.Resource) load.errorRes(noPhoto.resource).loadInto(view) else load.loadInto(view)
}
