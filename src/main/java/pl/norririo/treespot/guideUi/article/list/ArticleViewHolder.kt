/*
 * Fills one list row with an AppArticle. bind sets the image and name through shared helpers, then
 * sets the date. The date is handled separately because the inflated layout may have no item_date
 * view.
 */
package pl.norririo.treespot.guideUi.article.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.text.SimpleDateFormat
import pl.norririo.library.android_utils_library.toDefaultString
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.model.article.AppArticle
import pl.norririo.treespot.guideUi.R
import pl.norririo.treespot.guideUi.item.loadItemImage
import pl.norririo.treespot.treespotCommon.baseItem.loadItemName

class ArticleViewHolder(itemView: View): BaseViewHolder<AppArticle>(itemView) {

    private val photoView = itemView.findViewById<ImageView>(R.id.item_image)
    private val nameView = itemView.findViewById<TextView>(R.id.item_name)
    /**
     * Nullable because findViewById returns null when the row layout has no item_date. In that
     * case loadItemDate returns at once and the row shows no date.
     */
    private val dateView: TextView? = itemView.findViewById(R.id.item_date)

    override fun bind(position: Int, entity: AppArticle) {
        loadItemImage(entity, photoView)
        loadItemName(entity, nameView)
        loadItemDate(entity, dateView)
    }

    private fun loadItemDate(entity: AppArticle, dateView: TextView?) {
        if (dateView == null) return
        if (entity.article.dateAdd != null) {
            dateView.showView()
            // The formatter is built on each bind with the default locale, so month names follow
            // the device language.
            val outputFormatter = SimpleDateFormat("dd MMM yyyy")
            dateView.text = entity.article.dateAdd?.toDefaultString(outputFormatter)
        }
        else {
            // It is hidden explicitly so a recycled row does not keep showing the date of the
            // article it held before.
            dateView.hideView()
        }
    }

}
