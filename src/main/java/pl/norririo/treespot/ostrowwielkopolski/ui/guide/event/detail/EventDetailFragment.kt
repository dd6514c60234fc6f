/*
 * Shows the detail screen of one event. It reads the item id from the fragment arguments, asks
 * EventDetailViewModel to load that event, and redraws the screen from each EventDetailViewState
 * the view model emits; one-off effects lead to the cumulative map. A success state flows through
 * renderSuccess into the toolbar, the dates, the description, related places, the category photo,
 * the photo pager and the shortcut buttons. Two FavouritesWidget instances, one in the collapsed
 * toolbar and one in the title layout, share the view model's favouritesWidgetModel and the same
 * itemId. App bar offset listeners toggle the collapsed toolbar and scale the title padding by the
 * top window inset.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.event.detail

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.view_utils_library.compoundClick
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setTopPadding
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.model.event.AppEventDetail
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.commonUi.shortcut.ShortcutDetail
import pl.norririo.treespot.commonUi.shortcut.ShortcutDetailView
import pl.norririo.treespot.componentEvent.detail.EventDetailViewModel
import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewEffect
import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewState
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesStateListener
import pl.norririo.treespot.componentFavourites.ui.FavouritesSnackbar
import pl.norririo.treespot.componentFavourites.ui.FavouritesWidget
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.filterNoRole
import pl.norririo.treespot.guideUi.place.list.recyclerView.PlaceViewHolderManager
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.databinding.FragmentEventDetailBinding
import pl.norririo.treespot.ostrowwielkopolski.ui.guide.place.list.PlaceListDiffCallback
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

class EventDetailFragment : Fragment() {

    /**
     * Inflated lazily on first access and reused afterwards, so onCreateView and every render
     * method work on the same binding.
     */
    private val viewBinding by lazyFragment { FragmentEventDetailBinding.inflate(layoutInflater) }

    /**
     * Resolved from the hosting activity, which must provide AppNavigationProvider.
     */
    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()

    /**
     * A getter, so appNavigation is read from the provider at each use rather than stored.
     */
    private val navigation get() = appNavigationProvider.appNavigation

    /**
     * The producer closure receives this fragment and the R.id.feature_event_detail id; the second
     * closure gets two nulls.
     */
    val viewModel by createViewModelLazy(
        EventDetailViewModel::class,
        EventDetailFragmentSpecialInlinedNavGraphViewModelDefaultClosure(this, R.id.feature_event_detail),
        EventDetailFragmentSpecialInlinedNavGraphViewModelDefaultClosure2(null, null)
    )

    /**
     * Starts as a default ItemId and is replaced in onViewCreated before the view model, the
     * favourites widgets or the map shortcut read it.
     */
    var itemId = ItemId()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The result of the superclass call is discarded; the binding root is always the returned
        // view.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before loading so the related-places list is initialized before renderSuccess first
        // submits data to it.
        setupInitialViews()

        // Precondition: the arguments must carry an item id; if there are no arguments or
        // getItemId yields null, the !! throws a NullPointerException here.
        itemId = arguments?.getItemId()!!

        // Must follow the assignment above, because loading and the favourites widgets use this
        // id.
        prepareViewModel(itemId)

        prepareFavourites(itemId)

        prepareBottomAppBar()

        // Each time insets are dispatched, a new offset listener that captures those insets is
        // added to the app bar.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->

            // Scale the title's top padding with the app bar's collapse progress
            viewBinding.eventDetailAppBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
                val progress =
                    verticalOffset / (appBarLayout.measuredHeight - viewBinding.titleLayout.root.measuredHeight)
                        .toDouble() * -1
                // Progress is the negated offset divided by the app bar height minus the title
                // height, e.g. a 600 px bar, a 200 px title and an offset of -200 give 0.5; with
                // an 80 px top inset the padding becomes 40 px, and it is 0 when the bar is fully
                // expanded.
                viewBinding.titleLayout.root.setTopPadding((insets.systemWindowInsetTop * progress).toInt())
            }

            // The insets are returned unchanged.
            insets
        }

        viewBinding.eventDetailAppBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val scrollRange = appBarLayout?.totalScrollRange!!
            val toolbarName = viewBinding.toolbarName
            val toolbarFavourites = viewBinding.toolbarAddToFavourites
            val arrowBack = viewBinding.arrowBack
            when {
                // Offset plus range is zero only when the bar is fully collapsed, e.g. range 400
                // and offset -400; then the name, back arrow and favourites icon appear.
                scrollRange + verticalOffset == 0 -> {
                    toolbarName.showView()
                    arrowBack.showView()
                    toolbarFavourites.showView()
                }
                // At any other offset the views are hidden only if the name is currently shown, so
                // hide calls are not repeated on every scroll step.
                toolbarName.isShown -> {
                    toolbarName.hideView()
                    arrowBack.hideView()
                    toolbarFavourites.hideView()
                }
            }
        }
    }

    /**
     * Called from renderSuccess, so it runs on every success state with the first category's name.
     */
    private fun prepareToolbar(name: String) {

        val toolbarName = viewBinding.toolbarName
        val arrowBack = viewBinding.arrowBack

        toolbarName.text = name

        // Tapping either the arrow or the name triggers the activity's back press.
        compoundClick(arrowBack, toolbarName) { requireActivity().onBackPressed() }

        val stateListener = object : FavouritesStateListener {

            override fun onAdded(itemId: ItemId) {
                // The snackbar here is built without the fragment view, unlike the one in
                // prepareFavourites; the startPlanner closure receives this fragment.
                FavouritesSnackbar(requireContext()).showAdded(
                    startPlanner = EventDetailFragmentPrepareToolbarListenerOnAddedClosure1x1(this@EventDetailFragment)
                )
            }

            override fun onRemoved(itemId: ItemId) {
                FavouritesSnackbar(requireContext()).showRemoved()
            }
        }

        // Listening is tied to viewLifecycleOwner, so it follows the view's lifecycle, not the
        // fragment's.
        FavouritesWidget(
            favouritesView = viewBinding.toolbarAddToFavourites,
            widgetModel = viewModel.favouritesWidgetModel,
            listener = stateListener,
            itemId = itemId
        ).startListening(viewLifecycleOwner)
    }

    private fun prepareBottomAppBar() {

        // The drawer opens only if the context implements DrawerMenuView; otherwise the click does
        // nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    /**
     * Called once from onViewCreated; binds the title-layout favourites button to the same widget
     * model and id as the toolbar button.
     */
    private fun prepareFavourites(itemId: ItemId) {

        val stateListener = object : FavouritesStateListener {

            override fun onAdded(itemId: ItemId) {
                // Unlike the toolbar listener, this snackbar also receives the fragment's view.
                FavouritesSnackbar(requireContext(), view).showAdded(
                    startPlanner = EventDetailFragmentPrepareFavouritesListenerOnAddedClosure1x1(this@EventDetailFragment)
                )
            }

            override fun onRemoved(itemId: ItemId) {
                FavouritesSnackbar(requireContext(), view).showRemoved()
            }
        }

        FavouritesWidget(
            favouritesView = viewBinding.titleLayout.eventFavouritesButton,
            widgetModel = viewModel.favouritesWidgetModel,
            listener = stateListener,
            itemId = itemId
        ).startListening(viewLifecycleOwner)
    }

    private fun prepareViewModel(itemId: ItemId) {

        // Loading starts before the observers attach; both observers use viewLifecycleOwner and so
        // stop when the view is destroyed.
        viewModel.loadEvent(itemId)

        viewModel.stateData.observeSkipNull(viewLifecycleOwner, EventDetailFragmentPrepareViewModelClosure(this))

        viewModel.effectData.observeEvent(viewLifecycleOwner, EventDetailFragmentPrepareViewModelClosure2(this))
    }

    internal fun resolveEffect(effect: EventDetailViewEffect) {
        // OpenCumulativeMap is the only effect handled here.
        when (effect) {
            is EventDetailViewEffect.OpenCumulativeMap -> {
                openCumulativeMap(effect.policy)
            }
        }
    }

    private fun openCumulativeMap(policy: CumulativeMapPolicy) {

        navigation.openMap(policy, true)
    }

    private fun setupInitialViews() {

        // The related places list uses a vertical-default LinearLayoutManager, snapping to the
        // start edge, and PlaceListDiffCallback to compare rows.
        viewBinding.eventRelatedPlaces.initialize(
            viewHolderManager = PlaceViewHolderManager(),
            layoutManager = LinearLayoutManager(requireContext()),
            snapHelper = GravitySnapHelper(Gravity.START),
            diffCallback = PlaceListDiffCallback()
        )

        viewBinding.eventRelatedPlaces.onRowClickedListener {
            // The clicked place's id goes into a new Bundle that the place-detail destination
            // receives.
            val bundle = Bundle().putItemId(it.id)
            findNavController().navigate(
                R.id.action_eventDetailFragment_to_placeDetailFeature,
                bundle
            )
        }
    }

    private fun navigateByGoogleMaps(latLngAlt: LatLngAlt) {
        requireContext().startGoogleMapNavigation(latLngAlt)
    }

    internal fun renderViewState(viewState: EventDetailViewState) {

        val eventDetail = viewState.eventDetail

        // Order sets precedence: success needs both the flag and a non-null detail, then error,
        // then loading; e.g. showSuccess true with a null detail falls through to the error and
        // loading checks, and if no flag matches nothing changes.
        when {
            viewState.showSuccess && eventDetail != null -> {
                renderSuccess(viewState, eventDetail)
            }
            viewState.showError -> {
                renderError()
            }
            viewState.showLoading -> {
                renderLoading()
            }
        }
    }

    private fun renderLoading() {
        viewBinding.eventDetailProgress.showView()
    }

    private fun renderError() {
        // Error rendering only hides the progress view; the rest of the screen keeps whatever it
        // showed before.
        viewBinding.eventDetailProgress.hideView()
    }

    private fun renderSuccess(viewState: EventDetailViewState, eventDetail: AppEventDetail) {

        viewBinding.eventDetailProgress.hideView()

        // Precondition: inCategories must be non-empty, since first() throws
        // NoSuchElementException on an empty list; the same holds for the category name below.
        prepareToolbar(eventDetail.inCategories.first().name)

        viewBinding.titleLayout.run {

            name.text = eventDetail.event.name

            // A single date line is used for one-day events and events without an end; otherwise
            // start and end are shown on two lines.
            if (eventDetail.isOneDayEvent || eventDetail.isEventWithoutEnd) {
                itemDate.showView()
                itemDate2.hideView()

                itemDate.text = eventDetail.event.event.createTimeString()

            } else {
                itemDate.showView()
                itemDate2.showView()

                itemDate.text = eventDetail.createStartTimeString()
                itemDate2.text = eventDetail.createEndTimeString()

            }
        }

        eventDetail.description.loadToTextView(viewBinding.eventDescription)

        // The label and list share one visibility flag; the list is still submitted when hidden.
        viewBinding.eventRelatedPlaces.setVisibilityBoolean(viewState.showRelatedPlaces)
        viewBinding.eventRelatedPlacesLabel.setVisibilityBoolean(viewState.showRelatedPlaces)

        // Copies relatedPlaces into a new list before submitting it.
        viewBinding.eventRelatedPlaces.submitList(eventDetail.relatedPlaces.toMutableList())

        viewBinding.detailCategoryLayout.itemDetailCategoryName.text =
            eventDetail.inCategories.first().name

        // Loads the category photo at medium size, falling back to the no_photo drawable.
        eventDetail.event.event
            .getCategoryPhoto(ImageSize.MEDIUM)
            .load(viewBinding.detailCategoryLayout.itemDetailCategoryImage)
            .addPlaceholder(R.drawable.no_photo)
            .loadInto(viewBinding.detailCategoryLayout.itemDetailCategoryImage)

        // The pager is rebuilt only when the state asks for it, since renderImages replaces the
        // pager fragment each time it runs.
        if (viewState.reloadMultimedia) {
            renderMultimedia(eventDetail.multimedia)
        }

        // The calendar click closure receives this event detail and the fragment.
        viewBinding.addToCalendar.onClick(EventDetailFragmentRenderSuccessClosure(eventDetail, this))

        renderActionButtons(eventDetail)
    }

    private fun renderActionButtons(eventDetail: AppEventDetail) {

        // Clearing first keeps repeated success renders from stacking duplicate shortcut rows.
        viewBinding.infoLayout.removeAllViews()

        val shortcuts = mutableListOf<ShortcutDetail>()

        // Shortcuts are added in a fixed order (map, call, write, visit), each only when its data
        // is present or valid.
        if (eventDetail.event.hasPosition) {

            shortcuts.add(
                ShortcutDetail(
                    nameRes = R.string.map,
                    icon = Photo.Resource(R.drawable.ic_location),
                    info = getString(R.string.location_on_map),
                    onClick = { viewModel.navigateToCumulativeMap(itemId) }
                )
            )
        }

        if (eventDetail.numbers.isNotEmpty()) {

            shortcuts.add(
                ShortcutDetail(
                    nameRes = R.string.call,
                    icon = Photo.Resource(R.drawable.ic_phone),
                    info = eventDetail.numbers.toPrettyString(),
                    onClick = EventDetailFragmentRenderActionButtonsClosure2(eventDetail, this)
                )
            )
        }

        if (eventDetail.email.isValid()) {
            shortcuts.add(
                ShortcutDetail(
                    nameRes = R.string.write,
                    icon = Photo.Resource(R.drawable.ic_mail),
                    info = eventDetail.email.value.orEmpty(),
                    onClick = EventDetailFragmentRenderActionButtonsClosure3(eventDetail, this),
                )
            )
        }

        if (eventDetail.www.isValid()) {
            shortcuts.add(
                ShortcutDetail(
                    nameRes = R.string.visit,
                    icon = Photo.Resource(R.drawable.ic_www),
                    info = eventDetail.www.value.orEmpty(),
                    onClick = EventDetailFragmentRenderActionButtonsClosure4(eventDetail, this)
                )
            )
        }

        // Each shortcut becomes a ShortcutDetailView appended to infoLayout in list order.
        shortcuts.map { ShortcutDetailView(context = requireContext(), shortcut = it) }
            .forEach { viewBinding.infoLayout.addView(it) }
    }

    private fun renderMultimedia(multimedia: List<ItemMultimedia>) {

        // Role-less items are kept, then only Image photos, each converted at medium size together
        // with its description.
        val images = multimedia
            .filterNoRole()
            .filterIsInstance<ItemMultimedia.ScaledPhoto.Image>()
            .map { it.getWithDescription(ImageSize.MEDIUM) }

        renderImages(images)
    }

    private fun renderImages(images: List<PhotoWithDescription>) {

        val photos = images.map { it.photo }

        // The pager uses the no_photo drawable as placeholder and is set scrollable with the given
        // interval argument.
        val pager = PagerBuilder()
            .setPlaceholder(R.drawable.no_photo)
            .setScrollable(true, 5000)
            .build()

        pager.load(photos)

        // replace swaps out any pager from an earlier render in the same container; the commit is
        // not executed immediately.
        childFragmentManager.beginTransaction()
            .replace(viewBinding.eventPhotoPagerContainer.id, pager).commit()

        // Any item click opens the gallery with the full list, so descriptions travel with the
        // photos in the same order.
        pager.setOnItemClick { startGallery(images) }
    }

    private fun startGallery(images: List<PhotoWithDescription>) {

        // The gallery is shown with the fragment's context and the photos from the pager.
        GalleryScreen(images).show(requireContext())
    }
}
