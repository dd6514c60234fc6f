/*
 * A BaseRecyclerView typed to AppArticle, with the constructor Android uses for inflation from
 * layout XML.
 */
package pl.norririo.treespot.commonModel.model.article

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView

class AppArticleList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<AppArticle>(context, attrs)
