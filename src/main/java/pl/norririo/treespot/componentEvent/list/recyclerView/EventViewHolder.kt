/*
 * Fills one event row from an AppEvent: category image, main photo, start date and name. bind runs
 * inside with(itemView), so each view is looked up by id in the row. The category image and date
 * are optional, and each is skipped when the layout lacks its id. The name view is looked up
 * without a null check, so any layout bound here must contain item_name.
 */
package pl.norririo.treespot.componentEvent.list.recyclerView

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.componentEvent.R
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.treespotCommon.baseItem.loadItemImage

class EventViewHolder(itemView: View) : BaseViewHolder<AppEvent>(itemView) {

    override fun bind(position: Int, entity: AppEvent) {
        with(itemView) {
            loadCategoryImage(this, entity)
            // Inside with(itemView), this is the View, so the qualified receiver is needed to call
            // loadItemImage on the holder.
            this@EventViewHolder.loadItemImage(
                entity,
                findViewById(R.id.item_image),
                AppConstants.noPhoto,
                ApplicationSettings.photoSize
            )
            loadStartDate(entity)
            findViewById<TextView>(R.id.item_name).text = entity.name
        }
    }

    private fun loadStartDate(event: AppEvent) {
        // The safe call skips layouts that have no item_date view, leaving the date unset.
        itemView.findViewById<AppCompatTextView>(R.id.item_date)?.apply {
            text = event.event.createTimeString()
        }
    }

    private fun loadCategoryImage(container: View, event: AppEvent) {
        // Returns early so that rows without a category image view skip building the photo
        // request.
        if (container.findViewById<ImageView>(R.id.item_category_image) == null) return
        val photoUrl = event.event.getCategoryPhoto(ImageSize.MEDIUM)
        photoUrl.load(container.findViewById(R.id.item_category_image)).loadInto(container.findViewById(R.id.item_category_image))
    }

}
