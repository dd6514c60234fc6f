/*
 * Binds one waste collection date to a list row. The row shows the type name, the date as day and
 * short month, a relative days label and the type icon. Its calendar button reports the date
 * through the callback given at construction.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanList.detail.waste_collection_list

import android.view.View
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.row_waste_collection_date.view.*
import pl.norririo.framework.core.extensions.countDaysBetween
import pl.norririo.framework.wasteCollectionCommon.wasteCollectionDate.WasteCollectionDate
import pl.norririo.library.android_utils_library.toDefaultString
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.featureWasteCollection.R

class WasteCollectionDateViewHolder(
    override val containerView: View,
    private val onCalendarClick: (Date) -> Unit
) : BaseViewHolder<WasteCollectionDate>(containerView), LayoutContainer {
    override fun bind(position: Int, entity: WasteCollectionDate) {
        with(containerView) {
            waste_collection_date_type_name.text = entity.trashCanType.name
            waste_collection_date.text =
                entity.date.toDefaultString(SimpleDateFormat("dd MMM"))

            // Both calendars come from getInstance, so countDaysBetween measures from the current
            // moment in the device's default time zone.
            val today = Calendar.getInstance()
            val collectionDate = Calendar.getInstance().apply { time = entity.date }
            val diffInDays = today.countDaysBetween(collectionDate)
            @Suppress("USELESS_CAST")
            waste_collection_date_left.text = when (diffInDays) {
                0 -> context.getString(R.string.today)
                1 -> context.getString(R.string.tomorrow)
                else -> "(${
                    resources.getQuantityString(
                        R.plurals.days_value,
                        diffInDays,
                        diffInDays as Any
                    )
                })"
            }
            // Holders are reused across rows, so a type without an icon clears the image rather
            // than keeping the previous row's icon.
            if (entity.trashCanType.icon == null) waste_collection_date_image.setImageDrawable(null)
            entity.trashCanType.icon?.load(waste_collection_date_image)?.loadInto(waste_collection_date_image)
            wate_collection_calendar.onClick { onCalendarClick(entity.date) }
        }
    }
}
