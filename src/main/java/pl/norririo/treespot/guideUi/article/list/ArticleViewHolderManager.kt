/*
 * Supplies full-size article rows to a list built on ViewHolderManager. Every article gets view
 * type 0, and each row is inflated from row_article and wrapped in an ArticleViewHolder.
 */
package pl.norririo.treespot.guideUi.article.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonModel.model.article.AppArticle
import pl.norririo.treespot.guideUi.R

class ArticleViewHolderManager: ViewHolderManager<AppArticle>(){

    override fun getType(item: AppArticle, position: Int): Int {
        // A single constant type puts all rows in one pool of reusable holders.
        return 0
    }

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        layoutInflater: LayoutInflater
    ): BaseViewHolder<AppArticle> {
        val viewResource = R.layout.row_article
        // attachToRoot is false because the list attaches the row itself. The parent is passed
        // only so the layout parameters are resolved against it.
        val view = layoutInflater.inflate(viewResource, parent, false)
        return ArticleViewHolder(view)
    }
}
