/*
 * Shows a two-column grid of articles, filtered by a category id from the fragment arguments when
 * one is present. Search is driven from the bottom app bar. The view model is shared at the scope
 * of the articles navigation graph. Its state is observed and rendered into the list and an
 * empty-list placeholder. Tapping a row navigates to the article detail with the item id in a
 * bundle, and window insets pad the status bar background and toolbar.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.article.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import kotlin.collections.toMutableList
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.guide.extensions.getCategoryId
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.setTopPadding
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.SearchViewFacade
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideModel.article.list.ArticleListViewModel
import pl.norririo.treespot.guideModel.article.list.ArticleListViewState
import pl.norririo.treespot.guideUi.article.list.ArticleViewHolderManager
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.databinding.FragmentArticleListBinding

class ArticleListFragment : Fragment() {

    /**
     * Inflated lazily with the fragment's own layoutInflater, so onCreateView returns this root
     * rather than using its inflater or container arguments.
     */
    private val viewBinding by lazyFragment { FragmentArticleListBinding.inflate(layoutInflater) }

    // Scoped to the articles navigation graph, created through Koin
    private val viewModel: ArticleListViewModel by createViewModelLazy(
        ArticleListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_articles).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return viewBinding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.articleListRecyclerView.apply {
            // The second argument sets the grid to two columns.
            initialize(ArticleViewHolderManager(), GridLayoutManager(requireContext(), 2))
            onRowClickedListener {
                // Only the clicked item's id is passed on; the detail destination reads it from
                // this bundle.
                val bundle: Bundle = Bundle().putItemId(it.id)
                findNavController().navigate(
                    R.id.action_navArticleListFragment_to_navArticleDetailFeature,
                    bundle
                )
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Observation is tied to viewLifecycleOwner, and null states are skipped so
        // renderViewState always receives a value.
        viewModel.stateData.observeSkipNull(viewLifecycleOwner) {
            renderViewState(it)
        }

        val categoryId = arguments?.getCategoryId()
        // A missing, zero or negative id falls back to loading everything: no argument or 0 calls
        // loadAll(), while 5 calls loadByCategoryId(5).
        if (categoryId != null && categoryId > 0) {
            viewModel.loadByCategoryId(categoryId)
        } else {
            viewModel.loadAll()
        }

        prepareBottomAppBar()

        // With a top inset of 24 px, the status bar background becomes 24 px tall with 24 px top
        // padding, and the toolbar also gets 24 px top padding. The insets are returned unchanged.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.apply {
                layoutParams.height = insets.systemWindowInsetTop
                setTopPadding(insets.systemWindowInsetTop)
            }

            viewBinding.toolbarCollapsing.setTopPadding(insets.systemWindowInsetTop)

            return@setOnApplyWindowInsetsListener insets
        }
    }

    private fun prepareBottomAppBar() {
        // Requires the search menu item's action view to be a SearchView, otherwise the cast
        // throws.
        val searchView = viewBinding.bottomAppBar.menu.findItem(R.id.app_bar_search)
            .actionView as SearchView
        // Each query from the search view is forwarded to viewModel.onQuery.
        SearchViewFacade(
            searchView = searchView,
            onQueryListener = viewModel::onQuery
        ).prepareSearchViewColor()

        // The drawer opens only when the hosting context implements DrawerMenuView; otherwise the
        // click does nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }

        viewBinding.bottomAppBar.prepareColor()
    }

    private fun renderViewState(viewState: ArticleListViewState) {
        val list = viewState.article.toMutableList()
        viewBinding.articleListRecyclerView.submitList(list)

        // The placeholder is visible exactly when the submitted list is empty.
        if (list.isEmpty()) {
            viewBinding.articlesEmptyList.showView()
        } else {
            viewBinding.articlesEmptyList.hideView()
        }
    }
}
