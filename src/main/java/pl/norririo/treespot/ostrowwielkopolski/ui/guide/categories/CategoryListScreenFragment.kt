/*
 * Shows a non-checkable, expandable category hierarchy for the category type given in the fragment
 * arguments, and opens the place list screen either for a tapped category or with no arguments
 * from the "all" button. The view model comes from the view model store of the categories
 * navigation graph, so it is shared and kept while that graph is on the back stack. Window insets
 * shift the status bar background and the list below the system bar. The bottom app bar opens the
 * drawer only when the host context is a DrawerMenuView.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.guide.extensions.putCategoryId
import pl.norririo.library.android_utils_library.fragment.FragmentExtractorArgumentDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.android_utils_library.putTitle
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setTopPadding
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.componentCategories.screen.CategoryListViewModel
import pl.norririo.treespot.componentCategories.viewHolder.noncheckable.CategoryHierarchyViewHolderManager
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.coretreespotbridge.extensions.getCategoryType
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.databinding.FragmentCategoryListBinding

class CategoryListScreenFragment : Fragment() {

    private val viewBinding: FragmentCategoryListBinding by lazyFragment {
        FragmentCategoryListBinding.inflate(layoutInflater)
    }

    // View model scoped to the categories navigation graph, created through Koin
    private val viewModel: CategoryListViewModel by createViewModelLazy(
        CategoryListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_categories).viewModelStore },
        { KoinViewModelFactory(null, null) },
    )

    /**
     * Read from the fragment arguments on first access; the !! throws if the arguments hold no
     * category type, so every navigation here must supply one.
     */
    private val categoryType: CategoryType by FragmentExtractorArgumentDelegate {
        it.getCategoryType()!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupExpandableList()
        handleAllCategoryBtn()
        handleAppBarTextClick()
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
        // Each inset pass applies the top system inset three times: with a 24 px inset the
        // background gets height 24, top padding 24, and the list gets a top margin of 24. The
        // insets are returned unchanged.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.layoutParams.height = insets.systemWindowInsetTop
            viewBinding.statusBarBackground.setTopPadding(insets.systemWindowInsetTop)
            viewBinding.categoryListRoot.layoutParams = (viewBinding.categoryListRoot.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = insets.systemWindowInsetTop
            }
            insets
        }
    }

    private fun setupExpandableList() {
        viewBinding.categoryListHierarchyNoncheckable
            .initialize(CategoryHierarchyViewHolderManager(layoutInflater))
        // The block waits until the view lifecycle is at least STARTED and is cancelled with the
        // view. Categories are fetched and rendered inside the coroutine, then collapseAll runs
        // after rendering so the list always opens collapsed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewBinding.categoryListHierarchyNoncheckable.renderCategories(
                viewModel.getCategories(categoryType),
            )
            viewBinding.categoryListHierarchyNoncheckable.collapseAll()
        }
        viewBinding.categoryListHierarchyNoncheckable.addOnClickListener { category ->
            val navOptions = Bundle().apply {
                putCategoryId(category.id)
                putTitle(category.name)
            }
            findNavController().navigate(R.id.action_navCategoryListFragmnet_to_placeListFragmnet, navOptions)
        }
    }

    private fun handleAllCategoryBtn() {
        viewBinding.categoryAllButton.onClick {
            // Navigates to the same destination as a category click but passes no bundle, so no
            // category id is set.
            findNavController().navigate(R.id.action_navCategoryListFragmnet_to_placeListFragmnet)
        }
    }

    private fun handleAppBarTextClick() {
        viewBinding.appBarText.onClick {
            // The app bar text acts as a back button.
            requireActivity().onBackPressed()
        }
    }
}
