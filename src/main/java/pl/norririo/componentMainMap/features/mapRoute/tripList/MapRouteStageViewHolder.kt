/*
 * Binds a trip stage row to a card. The selection flag sets the card's elevation, height and top
 * margin, and then the trip's category icon, photo and name are loaded into it.
 */
package pl.norririo.componentMainMap.features.mapRoute.tripList

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.guideUi.databinding.RowMapPoiBinding
import pl.norririo.treespot.savedTripsRepository.R

class MapRouteStageViewHolder(itemView: View) :
    BaseViewHolder<MapRouteStageRow>(itemView) {

    private val binding by lazy { RowMapPoiBinding.bind(itemView) }
    private val context = itemView.context

    override fun bind(position: Int, entity: MapRouteStageRow) {

        // Both branches set elevation, height and top margin, so a recycled view never keeps the
        // previous row's look. A selected card has 8dp elevation, is 155dp tall and has no margin.
        // An unselected card has 3dp elevation, is 140dp tall and sits under a 10dp margin.
        if (entity.isSelected) {
            binding.root.cardElevation = context.dipF(8)
            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                height = context.dip(155)
                topMargin = 0
            }
        } else {
            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                binding.root.cardElevation = context.dipF(3)
                height = context.dip(140)
                topMargin = context.dip(10)
            }

        }
        val trip = entity.trip
        trip.trip.getCategoryPhoto(ApplicationSettings.defaultCategoryIconSize)
            .load(itemView).loadInto(binding.itemCategoryImage)
        // The no_photo resource is passed to getPhoto as a fallback, and ?. skips loading when
        // getPhoto returns null.
        trip.trip.getPhoto(ApplicationSettings.photoSize, Photo.Resource((R.drawable.no_photo)))
            ?.load(itemView)
            ?.loadInto(binding.itemImage)
        binding.itemName.text = trip.trip.name
    }
}
