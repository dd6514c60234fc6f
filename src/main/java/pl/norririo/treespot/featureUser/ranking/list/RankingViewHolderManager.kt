/*
 * Supplies ranking rows to the list library. Every item reports view type 0, so createViewHolder
 * ignores viewType and always inflates the same row layout into a RankingViewHolder.
 */
package pl.norririo.treespot.featureUser.ranking.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.ranking.viewData.UserPositionInRanking

class RankingViewHolderManager :
    ViewHolderManager<UserPositionInRanking>() {

    override fun getType(
        item: UserPositionInRanking,
        position: Int
    ): Int {
        return 0
    }

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        layoutInflater: LayoutInflater
    ): BaseViewHolder<UserPositionInRanking> {
        // Passing parent gives the row its layout params, and attachToRoot is false because the
        // list attaches the row itself.
        val itemView = layoutInflater.inflate(R.layout.row_ranking_position, parent, false)

        return  RankingViewHolder(itemView)
    }
}
