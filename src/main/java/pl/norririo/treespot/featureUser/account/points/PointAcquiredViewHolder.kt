/*
 * Fills one list row from a point event, showing its description with the date in parentheses, its
 * position and its score.
 */
package pl.norririo.treespot.featureUser.account.points

import android.view.View

import pl.norririo.library.android_utils_library.toDefaultStringWithoutHours
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.featureUser.databinding.RowAcquiredPointsEventBinding

class PointAcquiredViewHolder(itemView: View) : BaseViewHolder<PointAcquiredEvent>(itemView) {
    val binder = RowAcquiredPointsEventBinding.bind(itemView)
    override fun bind(position: Int, entity: PointAcquiredEvent) {
        binder.rowDescription.text =
            entity.description + "(${
                entity.date.toDefaultStringWithoutHours()
            })"
        // The raw adapter position is shown, so the first row reads "0.".
        binder.rowId.text = "${position}."
        // A score of 15 shows as "+15 pkt.".
        binder.rowPoints.text = "+${entity.score} pkt."
    }
}
