/*
 * Supplies article rows in a thumbnail layout. Every item gets view type 0, and each row is
 * inflated from row_thumbnail_article. It uses the same ArticleViewHolder as the full-size rows.
 */
package pl.norririo.treespot.guideUi.article.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonModel.model.article.AppArticle
import pl.norririo.treespot.guideUi.R

class ThumbnailArticleViewHolderManager: ViewHolderManager<AppArticle>(){

    override fun getType(item: AppArticle, position: Int): Int {
        return 0
    }

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<AppArticle> {
        val viewResource = R.layout.row_thumbnail_article
        val view = inflater.inflate(viewResource, parent, false)
        // Reuses ArticleViewHolder, so this layout must carry the view ids that holder looks up.
        // The date view is the only optional one.
        return ArticleViewHolder(view)
    }
}
