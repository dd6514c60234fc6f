/*
 * Shows one guide article. It reads the item id from the fragment arguments, asks the view model
 * to load that article, and renders each non-null state pushed to stateData. The success path
 * fills the header, category image, description, date and photo pager, while loading and error
 * only toggle the progress view. Two app bar offset listeners drive the collapsing header: one
 * pads the title by a share of the top window inset, and the other shows the toolbar title and
 * back arrow once the bar is fully collapsed. The view model is taken from the
 * feature_article_detail graph's store, so it is shared by every fragment in that graph.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.article.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
import java.text.SimpleDateFormat
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.android_utils_library.toDefaultString
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.view_utils_library.compoundClick
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.setTopPadding
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.model.article.AppArticleDetail
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.filterNoRole
import pl.norririo.treespot.guideModel.article.detail.ArticleDetailViewModel
import pl.norririo.treespot.guideModel.article.detail.ArticleDetailViewState
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.databinding.FragmentArticleDetailBinding
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

class ArticleDetailFragment : Fragment() {
    private val viewBinding by lazyFragment {
        FragmentArticleDetailBinding.inflate(layoutInflater)
    }

    // View model scoped to the article detail navigation graph, created by Koin
    private val viewModel: ArticleDetailViewModel by createViewModelLazy(
        ArticleDetailViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_article_detail).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The double bang throws if the fragment has no arguments or getItemId yields null, so
        // callers must always pass an item id.
        val itemId = arguments?.getItemId()!!
        setupViewModel(itemId)

        viewBinding.apply {
            // The offset listener is only registered once insets arrive. Percentage runs from 0
            // when expanded toward 1 when collapsed. For example, offset -300 with an app bar of
            // 700 and a name of 100 gives 0.5, so a 48 px top inset pads the name by 24 px.
            viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
                viewBinding.articleDetailAppBarLayout.addOnOffsetChangedListener(OnOffsetChangedListener { appBarLayout, verticalOffset ->
                    val percentage =
                        verticalOffset.toDouble() / (appBarLayout.measuredHeight - viewBinding.name.measuredHeight) * -1
                    viewBinding.name.setTopPadding((insets.systemWindowInsetTop * percentage).toInt())
                })
                insets
            }
        }

        // The bar is fully collapsed when the offset equals minus totalScrollRange, for example
        // range 400 with offset -400. The double bang on range throws if the listener gets a null
        // layout.
        viewBinding.articleDetailAppBarLayout.addOnOffsetChangedListener(OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val range = appBarLayout?.totalScrollRange
            viewBinding.apply {
                if (range!! + verticalOffset == 0) {
                    toolbarName.showView()
                    arrowBack.showView()
                } else if (toolbarName.isShown) {
                    toolbarName.hideView()
                    arrowBack.hideView()
                }
            }
        })

        prepareBottomAppBar()
    }

    private fun prepareBottomAppBar() {
        // The drawer opens only when the hosting context implements DrawerMenuView; otherwise the
        // click does nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener { (context as? DrawerMenuView)?.openMenu() }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun setupViewModel(itemId: ItemId) {
        // The load is requested each time the view is created, including after a return from the
        // back stack. The observer is bound to the view lifecycle, so it stops when the view is
        // destroyed.
        viewModel.loadArticle(itemId)
        viewModel.stateData.observeSkipNull(viewLifecycleOwner) {
            renderViewState(it)
        }
    }

    private fun renderViewState(viewState: ArticleDetailViewState) {
        val articleDetail = viewState.articleDetail
        // Success needs a non-null article. Otherwise error is checked before loading, and a state
        // with none of these flags leaves the views unchanged.
        if (viewState.showSuccess && articleDetail != null) {
            renderSuccess(articleDetail)
        } else if (viewState.showError) renderError()
        else if (viewState.showLoading) renderLoading()
    }

    private fun renderLoading() {
        viewBinding.apply {
            progress.showView()
        }
    }

    private fun renderError() {
        viewBinding.apply {
            progress.hideView()
        }
    }

    private fun renderSuccess(articleDetail: AppArticleDetail) {
        viewBinding.apply {
            progress.hideView()
            name.text = articleDetail.name
            // first() throws if the article has no categories. The same first category also titles
            // the toolbar.
            itemDetailCategoryName.text = articleDetail.inCategories.first().name
            articleDetail.article.article.getCategoryPhoto(ImageSize.MEDIUM)
                .load(itemDetailCategoryImage)
                .addPlaceholder(R.drawable.no_photo)
                .loadInto(itemDetailCategoryImage)
            articleDetail.description.loadToTextView(description)
            prepareToolbar(articleDetail.inCategories.first().name)
            // The date uses the default locale: two-digit day, abbreviated month name and
            // four-digit year. It is hidden when missing.
            if (articleDetail.dateAdd != null) {
                viewBinding.apply {
                    date.showView()
                    date.text =
                        articleDetail.dateAdd?.toDefaultString(SimpleDateFormat("dd MMM yyyy"))
                }
            } else date.hideView()
            renderMultimedia(articleDetail.multimedia)
        }
    }

    private fun prepareToolbar(title: String) {
        viewBinding.apply {
            val nameView = toolbarName
            val arrowBackView = arrowBack
            nameView.text = title
            // Both views are passed to compoundClick with one handler, which sends a back press to
            // the activity.
            compoundClick(arrowBackView, nameView) {
                requireActivity().onBackPressed()
            }
        }
    }

    private fun renderMultimedia(multimedia: List<ItemMultimedia>) {
        // Keeps only items that filterNoRole lets through and that are scaled images. Each one is
        // turned into a medium-size photo with its description.
        val images = multimedia.filterNoRole().filterIsInstance<ItemMultimedia.ScaledPhoto.Image>()
            .map { it.getWithDescription(ImageSize.MEDIUM) }
        renderImages(images)
    }

    private fun renderImages(images: List<PhotoWithDescription>) {
        val urls = images.map { it.photo }
        // Each successful render builds a new pager and replaces whatever fragment the container
        // held before.
        val pagerFragment = PagerBuilder().setPlaceholder(R.drawable.no_photo)
            .setScrollable(true, 5000).build()
        pagerFragment.load(urls)
        this.childFragmentManager.beginTransaction()
            .replace(viewBinding.articlePhotoPagerContainer.id, pagerFragment).commit()
        // Any item tap opens the gallery with the full list, descriptions included, while the
        // pager itself gets only the photo values.
        pagerFragment.setOnItemClick {
            startGallery(images)
        }
    }

    private fun startGallery(images: List<PhotoWithDescription>) {
        GalleryScreen(images).show(requireContext())
    }
}
