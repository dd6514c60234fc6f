/*
 * Renders one ranking row from the bound UserPositionInRanking: the position number with a
 * trailing period (no 3 shows "3."), the first letter of the login, a display name and the score.
 */
package pl.norririo.treespot.featureUser.ranking.list

import android.view.View
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.databinding.RowRankingPositionBinding
import pl.norririo.treespot.featureUser.ranking.viewData.UserPositionInRanking

class RankingViewHolder (
    itemView: View
) : BaseViewHolder<UserPositionInRanking>(itemView) {

    private val viewBinding = RowRankingPositionBinding.bind(itemView)

    override fun bind(position: Int, entity: UserPositionInRanking) {
        viewBinding.position.text = "${entity.positionInRanking.no}."
        viewBinding.letter.text = entity.positionInRanking.login.firstOrNull().toString()
        // The current user's row shows the localized you string instead of the login, but the
        // letter above still comes from the real login.
        val login = if(entity.isUser) TreespotApplication.getString(R.string.you) else entity.positionInRanking.login
        viewBinding.userName.text = login
        viewBinding.score.text = entity.positionInRanking.score.toString()

    }

}
