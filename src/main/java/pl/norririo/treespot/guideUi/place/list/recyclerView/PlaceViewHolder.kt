/*
 * Fills one place row with an AppPlace: category icon, address line, image, name and distance from
 * the user. The location, address and category views are nullable because a row layout may omit
 * them. Each loader returns early when its view is missing. Distance comes from the last cached
 * location and is not requested fresh.
 */
package pl.norririo.treespot.guideUi.place.list.recyclerView

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonUi.LocationView
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideUi.R
import pl.norririo.treespot.guideUi.item.loadItemImage
import pl.norririo.treespot.treespotCommon.baseItem.loadItemName

class PlaceViewHolder(itemView: View) : BaseViewHolder<AppPlace>(itemView) {

    private val itemImage: ImageView = itemView.findViewById(R.id.item_image)
    private val itemName: TextView = itemView.findViewById(R.id.item_name)

    private val locationView = itemView.findViewById<LocationView?>(R.id.item_location_info)
    private val itemAddress = itemView.findViewById<TextView?>(R.id.item_address)
    private val itemCategoryImage = itemView.findViewById<ImageView?>(R.id.item_category_image)

    override fun bind(position: Int, entity: AppPlace) {
        loadCategoryImage(entity.place)
        loadAddress(entity.address, entity.cityName)
        loadItemImage(entity, itemImage)
        loadItemName(entity, itemName)

        val currentLocation = getLastCachedLocation()
        // A distance is computed only when the cached state is LocationState.Success and holds a
        // location. Any other state, or a null at any step, yields null, which is handed to
        // setDistance unchanged.
        val distanceToPlace = (currentLocation as? LocationState.Success)?.location?.toLatLngAlt()?.distanceToPoint(entity.position)
        locationView?.setDistance(distanceToPlace)

    }

    private fun loadAddress(address: String, cityName: String) {
        if (itemAddress==null) return
        val addressTextBuilder = StringBuilder()
        if (address.isNotBlank()) addressTextBuilder.append(address)
        if (cityName.isNotBlank()) addressTextBuilder.append(", $cityName")
        // With address "Main 1" and city "Krakow" the text is "Main 1, Krakow". A blank address
        // gives ", Krakow", which removePrefix cuts to "Krakow". Both blank give an empty text,
        // which clears a recycled row.
        itemAddress.text = addressTextBuilder.toString().removePrefix(", ")
    }

    private fun loadCategoryImage(entity: Place) {
        if (itemCategoryImage==null) return
        // Requests the MEDIUM-size category photo and loads it into the category view.
        entity.getCategoryPhoto(ImageSize.MEDIUM)
            .load(itemCategoryImage)
            .loadInto(itemCategoryImage)
    }

}
