package pl.norririo.treespot.commonModel.model.article.repository

import pl.norririo.treespot.commonModel.model.article.AppArticleDetail
import pl.norririo.treespot.guideCommon.item.ItemId

interface AppArticleDetailRepository {

    /**
     * Non-null result: the signature gives no way to report a missing item.
     */
    suspend fun getArticleDetail(itemId: ItemId): AppArticleDetail
}
