/*
 * Fills one attraction row from an AttractionOnRouteRow: the photo, an optional category icon, an
 * optional distance, the name, and a label shown only for the next point. A full bind sets every
 * view. A payload bind, fed by the distance payload from AttractionDiffCallback, refreshes only
 * the distance text and leaves the other views as they were.
 */
package pl.norririo.library.navigationViewLibrary.attractions

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionOnRoute
import pl.norririo.library.navigationViewLibrary.R
import pl.norririo.library.navigationViewLibrary.toDeprecatedPhoto
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.presentationUtils.text.get
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView

class AttractionViewHolder(itemView: View) : BaseViewHolder<AttractionOnRouteRow>(itemView) {

    private val itemImage: ImageView = itemView.findViewById(R.id.attraction_image)
    private val itemCategoryIcon: ImageView = itemView.findViewById(R.id.attraction_icon)
    private val infoDistance: TextView = itemView.findViewById(R.id.attraction_info_distance)
    private val itemText: TextView = itemView.findViewById(R.id.item_attraction_text)
    private val closestPointText: TextView = itemView.findViewById(R.id.closest_point)

    override fun bind(position: Int, entity: AttractionOnRouteRow) {
        loadImage(entity.attractionOnRoute)
        loadCategoryImage(entity.attractionOnRoute.attraction.icon)
        loadDistance(entity.distanceToUser)
        loadText(entity.attractionOnRoute)
        closestPointText.setVisibilityBoolean(entity.isNextPoint)
    }

    /**
     * Reads the first payload as a Distance. If the list is empty or the first payload is another
     * type, the distance view is hidden rather than left unchanged.
     */
    override fun bindWithPayload(position: Int, t: AttractionOnRouteRow, payloads: List<Any>) =
        loadDistance(payloads.firstOrNull() as? Distance)

    private fun loadImage(entity: AttractionOnRoute) =
        entity.attraction.photo.toDeprecatedPhoto()
            .load(itemImage)
            .loadInto(itemImage)

    /**
     * A null icon hides the view explicitly, so a reused row does not keep an icon from an earlier
     * attraction.
     */
    private fun loadCategoryImage(icon: Photo?) {
        this.itemCategoryIcon
            .apply {
                if (icon != null) {
                    showView()
                    icon
                        .toDeprecatedPhoto()
                        .load(this)
                        .loadInto(this)
                } else hideView()
            }
    }

    /**
     * A known distance is shown as km/metres text. A null distance hides the view, so no stale
     * value stays visible.
     */
    private fun loadDistance(distance: Distance?) {
        infoDistance
            .apply {
                distance?.let {
                    showView()
                    text = it.toStringKmMetres()
                } ?: hideView()
            }
    }

    private fun loadText(entity: AttractionOnRoute) = itemText.apply {
        // The attraction name is resolved through the row view's context before it is set as the
        // text.
        text = entity.attraction.name.get(this@AttractionViewHolder.itemView.context)
    }
}
