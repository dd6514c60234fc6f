/*
 * Fills one favourites row from a WasteCollectionDate: the trash can name, its type name, the date
 * as day plus short month, a relative "days left" label and the type's icon when it has one. The
 * relative label comes from counting days between the current time and the collection date.
 */
package pl.norririo.treespot.featureWasteCollection.intro.favouritesList

import android.view.View

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.row_favourite_waste_collection_date.*

import pl.norririo.framework.core.extensions.countDaysBetween
import pl.norririo.framework.wasteCollectionCommon.wasteCollectionDate.WasteCollectionDate
import pl.norririo.library.android_utils_library.toDefaultString
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.featureWasteCollection.R

class FavouriteWasteCollectionDateViewHolder(
    override val containerView: View
    ) : BaseViewHolder<WasteCollectionDate>(containerView), LayoutContainer {

  override fun bind(position: Int, entity: WasteCollectionDate) {
    favourite_trash_can_name.text = entity.trashCan.name
    favourite_waste_collection_date_type_name.text = entity.trashCanType.name
    // A new SimpleDateFormat is built on every bind and uses the device's default locale for the
    // month abbreviation.
    favourite_waste_collection_date.text = entity.date.toDefaultString(SimpleDateFormat("dd MMM"))
    val date1 = Calendar.getInstance()
    val date2 = Calendar.getInstance()
    date2.time = entity.date
    val left = date1.countDaysBetween(date2)
    // A count of 0 shows the "today" string and 1 shows "tomorrow". Any other count is wrapped in
    // parentheses, and `left` serves as both the plural selector and the format argument. For
    // example, 4 picks the plural form for 4 and formats it with 4.
    favourite_waste_collection_date_left.text = when(left) {
      0 -> containerView.context.getString(R.string.today)
      1 -> containerView.context.getString(R.string.tomorrow)
      else ->  "(${containerView.context.resources.getQuantityString(R.plurals.days_value, left, left)})"
    }
    // When the type has no icon, the image view is left untouched, so a recycled row keeps
    // whatever image it showed before.
    entity.trashCanType.icon?.let {
      it.load(favourite_waste_collection_date_image)?.loadInto(favourite_waste_collection_date_image)}
  }
}
