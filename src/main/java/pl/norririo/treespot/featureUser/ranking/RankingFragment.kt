/*
 * Shows the ranking screen: it gets its RankingViewModel through the RankingPort, observes the
 * view state and turns each state into the progress, error, empty and user-row views plus a list
 * for a DifferentialListAdapter. Setup runs in onViewStateRestored. The adapter is built first,
 * the observer that feeds it is attached next, and viewModel.start() comes last.
 */
package pl.norririo.treespot.featureUser.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.library.android_utils_library.ParentFragmentDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.databinding.FragmentUserRankingBinding
import pl.norririo.treespot.featureUser.ranking.list.RankingViewHolderManager
import pl.norririo.treespot.featureUser.ranking.viewData.RankingViewState
import pl.norririo.treespot.featureUser.ranking.viewData.UserPositionInRanking

internal class RankingFragment : Fragment() {

    /**
     * Inflated from the fragment's own layoutInflater on first access, so onCreateView returns the
     * same root that later rendering updates.
     */
    private val viewBinding: FragmentUserRankingBinding by lazyFragment { FragmentUserRankingBinding.inflate(layoutInflater) }
    val port: RankingPort by ParentFragmentDelegate()
    /**
     * A getter rather than a stored value, so every access asks the port again.
     */
    val viewModel: RankingViewModel get() = port.rankingViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

       val adapter = initializeList()

        // Null states are skipped. Each state is rendered first, then the list gets a mutable copy
        // of its positions, or null when there are none.
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner){
            renderView(it)
            adapter.submitList(it.positionInRanking?.toMutableList())
        }

        viewBinding.tryAgain.onClick { viewModel.loadRanking() }

        viewModel.start()
    }

    private fun initializeList(): DifferentialListAdapter<UserPositionInRanking> {
        val rankingElementViewHolderSystem = RankingViewHolderManager()
        val adapter = DifferentialListAdapter<UserPositionInRanking>(rankingElementViewHolderSystem)
        with(viewBinding.rankingList) {
            layoutManager = LinearLayoutManager(this@RankingFragment.context)
            this.adapter = adapter
        }
        return adapter
    }

    private fun renderView(viewState: RankingViewState){

        if(viewState.isLoading){
            viewBinding.progress.showView()
            viewBinding.infoText.hideView()
            viewBinding.tryAgain.hideView()
        }
        else viewBinding.progress.hideView()

        if(viewState.showError){
            viewBinding.infoText.showView()
            viewBinding.tryAgain.showView()
            // Only an error whose noInternetConnection is true gets the connection message; a null
            // error or any other failure gets the generic one.
            val errorText = if(viewState.error?.noInternetConnection == true) getString(R.string.no_internet_connection)
            else getString(R.string.error_occurred)
            viewBinding.infoText.text = errorText
            viewBinding.tryAgain.onClick { viewModel.loadRanking() }
        }
        else{
            viewBinding.tryAgain.hideView()
            viewBinding.infoText.hideView()
            // The empty text needs a non-null, empty list; for a null list the safe call yields
            // false and the text stays hidden.
            if(viewState.positionInRanking?.isEmpty() == true) viewBinding.layoutEmptyRanking.emptyText.showView()
            else viewBinding.layoutEmptyRanking.emptyText.hideView()
        }


        // The first entry flagged isUser fills the pinned user row; with no such entry, as when
        // signed out, the row is hidden. For no = 3 the row reads "3." and shows the localized
        // "you" string instead of the login.
        viewState.positionInRanking?.firstOrNull { it.isUser }?.let { userPositionInRanking ->
            val position = userPositionInRanking.positionInRanking
            with(viewBinding.userRanking){
                root.showView()
                this.position.text = "${position.no}."
                letter.text = position.login.firstOrNull().toString()
                userName.text = getString(R.string.you)
                score.text = position.score.toString()
            }
        }
            ?: run { viewBinding.userRanking.root.hideView() }

    }
}
