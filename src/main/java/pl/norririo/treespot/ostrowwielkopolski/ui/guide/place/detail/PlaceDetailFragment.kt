/*
 * Shows the detail screen of one place. onViewCreated reads the item id from the fragment
 * arguments, asks PlaceDetailViewModel to load that place, and observes its state and one-off
 * effects for the life of the view. Each successful state fills in the name, category,
 * description, related trips, events, distance and a row of action shortcuts. The photo pager and
 * audio player are rebuilt only when the state asks for multimedia to be reloaded. Two offset
 * listeners on the collapsing app bar drive the title padding and the compact toolbar. The itemId
 * field must be set before any render, because the toolbar widget and the map shortcut read it.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.place.detail

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.audio_utils_library.viewModel.PlayerViewModel
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.view_utils_library.compoundClick
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.longToast
import pl.norririo.library.view_utils_library.setTopPadding
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonAudio.AudioFileLoader
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.model.place.AppPlaceDetail
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.commonUi.shortcut.ShortcutDetail
import pl.norririo.treespot.commonUi.shortcut.ShortcutDetailView
import pl.norririo.treespot.componentEvent.recommended.ThumbnailEventViewHolderManager
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesStateListener
import pl.norririo.treespot.componentFavourites.ui.FavouritesSnackbar
import pl.norririo.treespot.componentFavourites.ui.FavouritesWidget
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.filterNoRole
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewEffect
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewModel
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewState
import pl.norririo.treespot.guideUi.trip.recommended.ThumbnailTripViewHolderManager
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.databinding.FragmentPlaceDetailBinding
import pl.norririo.treespot.ostrowwielkopolski.ui.guide.event.list.EventListDiffCallback
import pl.norririo.treespot.ostrowwielkopolski.ui.guide.trip.list.TripListDiffCallback
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Www
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

class PlaceDetailFragment : Fragment() {

    /**
     * The binding is inflated with the fragment's own layoutInflater and no parent, and its root
     * is what onCreateView returns.
     */
    private val viewBinding: FragmentPlaceDetailBinding by lazyFragment {
        FragmentPlaceDetailBinding.inflate(layoutInflater)
    }

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    /**
     * The getter reads the provider on every access, so the current navigation object is always
     * used.
     */
    private val navigation: AppNavigation get() = appNavigationProvider.appNavigation

    /**
     * Holds a default ItemId until onViewCreated replaces it with the id from the arguments.
     */
    var itemId = ItemId()

    /**
     * Both view model lazies receive the same R.id.feature_place_detail id.
     */
    internal val viewModel: PlaceDetailViewModel by createViewModelLazy(
        PlaceDetailViewModel::class,
        PlaceDetailFragmentSpecialInlinedNavGraphViewModelDefaultClosure(this, R.id.feature_place_detail),
        PlaceDetailFragmentSpecialInlinedNavGraphViewModelDefaultClosure2(null, null)
    )

    private val playerViewModel: PlayerViewModel by createViewModelLazy(
        PlayerViewModel::class,
        PlaceDetailFragmentSpecialInlinedNavGraphViewModelDefaultClosure3(this, R.id.feature_place_detail),
        PlaceDetailFragmentSpecialInlinedNavGraphViewModelDefaultClosure4(null, null)
    )

    /**
     * The base implementation is called but its result is ignored. The returned view is always the
     * binding root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = super.onCreateView(inflater, container, savedInstanceState).run {
        viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupInitialViews()

        // The !! throws if the arguments are missing or hold no item id. The id must be stored
        // before setupViewModel and prepareFavourites, which both use it.
        itemId = arguments?.getItemId()!!
        setupViewModel(itemId)

        prepareFavourites(itemId)
        prepareBottomAppBar()

        // A new offset listener is registered each time insets are dispatched, and it captures
        // those insets. For example, with an app bar 600 px tall, a title 200 px tall and an
        // offset of -200, progress is -200 / -400 = 0.5, so an 80 px top inset gives 40 px of
        // padding.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.placeDetailAppBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
                // Collapse progress (0..1) scales the top inset padding of the title
                val progress =
                    verticalOffset.toDouble() / (appBarLayout.measuredHeight - viewBinding.titleLayout.root.measuredHeight).toDouble()
                        .times(-1)
                viewBinding.titleLayout.root.setTopPadding((insets.systemWindowInsetTop * progress).toInt())
            }
            // The insets are returned unchanged.
            insets
        }

        viewBinding.placeDetailAppBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val isFullyCollapsed = appBarLayout?.totalScrollRange!! + verticalOffset == 0
            with(viewBinding) {
                val toolbarName = toolbarName
                val addToFavourites = toolbarAddToFavourites

                val arrowBack = arrowBack
                if (isFullyCollapsed) {
                    toolbarName.showView()
                    arrowBack.showView()
                    addToFavourites.showView()
                } else {
                    // The hide calls run only while the toolbar name is on screen, so offset
                    // changes while expanded do no repeated work.
                    if (toolbarName.isShown) {
                        toolbarName.hideView()
                        arrowBack.hideView()
                        addToFavourites.hideView()
                    }
                }
            }
        }
    }

    private fun prepareBottomAppBar() {
        // The drawer opens only when the hosting context implements DrawerMenuView. Otherwise the
        // click does nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }

        viewBinding.bottomAppBar.prepareColor()
    }

    private fun setupViewModel(itemId: ItemId) {
        // The load is requested before the observers attach. The observers are bound to
        // viewLifecycleOwner, so they detach with the view and are added again when it is
        // recreated.
        viewModel.loadPlace(itemId)

        viewModel.stateData.observeSkipNull(viewLifecycleOwner, PlaceDetailFragmentSetupViewModelClosure(this))
        viewModel.effectData.observeEvent(viewLifecycleOwner, PlaceDetailFragmentSetupViewModelClosure2(this))
    }

    internal fun resolveEffect(effect: PlaceDetailViewEffect) {
        // Map effects navigate. The three rating and sending outcomes only show a long toast with
        // the matching message.
        when(effect) {
            is PlaceDetailViewEffect.OpenCumulativeMap -> openCumulativeMap(effect.policy)
            PlaceDetailViewEffect.ItemWasRated -> longToast(R.string.msg_item_was_rated)
            PlaceDetailViewEffect.ItemSendSuccessfully -> longToast(R.string.msg_item_rated_successfully)
            PlaceDetailViewEffect.SendingError -> longToast(R.string.error_occurred)
        }
    }

    private fun openCumulativeMap(policy: CumulativeMapPolicy) {
        navigation.openMap(policy, true)
    }

    internal fun navigateByGoogleMaps(destination: LatLngAlt) {
        // The cast throws ClassCastException unless the destination is actually a LatLng instance.
        requireContext().startGoogleMapNavigation(destination as LatLng)
    }

    private fun prepareFavourites(itemId: ItemId) {
        // The header favourites button and the toolbar button bind to the same
        // favouritesWidgetModel, so both reflect one state. This variant anchors its snackbar to
        // the fragment view.
        FavouritesWidget(
            favouritesView = viewBinding.titleLayout.placeFavouritesButton,
            widgetModel = viewModel.favouritesWidgetModel,
            itemId = itemId,
            listener = object : FavouritesStateListener {
                override fun onAdded(itemId: ItemId) {
                    FavouritesSnackbar(requireContext(), view).showAdded(
                        startPlanner = PlaceDetailFragmentPrepareFavouritesListenerOnAddedClosure1x1(this@PlaceDetailFragment)
                    )
                }

                override fun onRemoved(itemId: ItemId) {
                    FavouritesSnackbar(requireContext(), view).showRemoved()
                }

            }
        ).startListening(viewLifecycleOwner)
    }

    private fun setupInitialViews() {
        // The trips row and the events row are both horizontal lists that snap to the start edge,
        // each with its own diff callback.
        viewBinding.relatedRoutes.initialize(
            ThumbnailTripViewHolderManager(),
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false),
            GravitySnapHelper(Gravity.START),
            TripListDiffCallback()
        )

        viewBinding.eventsInPlace.initialize(
            viewHolderManager = ThumbnailEventViewHolderManager(),
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false),
            snapHelper = GravitySnapHelper(Gravity.START),
            diffCallback = EventListDiffCallback()
        )
    }

    internal fun renderViewState(viewState: PlaceDetailViewState) {
        val placeDetail = viewState.placeDetail

        // Success wins only when placeDetail is also non-null. A success flag with a null detail
        // falls through to the error and loading checks. If no flag is set, the screen is left
        // unchanged, including the progress indicator.
        when {
            viewState.showSuccess && placeDetail != null -> renderSuccess(viewState, placeDetail)
            viewState.showError -> renderError()
            viewState.showLoading -> renderLoading()
        }
    }

    private fun renderLoading() {
        viewBinding.progress.showView()
    }

    private fun prepareToolbar(title: String) {
        // Tapping either the back arrow or the title triggers back navigation.
        with(viewBinding.toolbarName) {
            text = title
            compoundClick(viewBinding.arrowBack, this) {
                requireActivity().onBackPressed()
            }
        }

        // This runs on every successful render and builds a new widget for the toolbar button each
        // time. Its snackbar is created without an anchor view.
        FavouritesWidget(
            favouritesView = viewBinding.toolbarAddToFavourites,
            widgetModel = viewModel.favouritesWidgetModel,
            itemId = itemId,
            listener = object : FavouritesStateListener {
                override fun onAdded(itemId: ItemId) {
                    FavouritesSnackbar(requireContext()).showAdded(
                        startPlanner = PlaceDetailFragmentPrepareToolbarListenerOnAddedClosure1x1(this@PlaceDetailFragment)
                    )
                }

                override fun onRemoved(itemId: ItemId) {
                    FavouritesSnackbar(requireContext()).showRemoved()
                }

            }
        ).startListening(viewLifecycleOwner)
    }

    private fun renderError() {
        viewBinding.progress.hideView()
    }

    private fun renderSuccess(viewState: PlaceDetailViewState, placeDetail: AppPlaceDetail) {
        viewBinding.progress.hideView()
        viewBinding.titleLayout.name.text = placeDetail.place.name
        // first() throws NoSuchElementException if the place has no categories. The same first
        // category name also becomes the toolbar title at the line below, not the place name.
        viewBinding.detailCategoryLayout.itemDetailCategoryName.text = placeDetail.inCategories.first().name

        prepareToolbar(placeDetail.inCategories.first().name)

        placeDetail.description.loadToTextView(viewBinding.placeDescription)

        viewBinding.relatedRoutes.apply {
            setVisibilityBoolean(viewState.showRelatedTrips)
            // toMutableList hands the list a new copy on each render.
            submitList(placeDetail.relatedTrips.toMutableList())
            onRowClickedListener { trip ->
                appNavigationProvider.appNavigation.openTripDetail(trip.id)
            }
        }

        viewBinding.eventsInPlace.apply {
            setVisibilityBoolean(viewState.showEventsInPlace)
            submitList(viewState.eventsInPlace.toMutableList())
            onRowClickedListener { event ->
                appNavigationProvider.appNavigation.openEventDetail(event.id)
            }
        }

        viewBinding.relatedRoutesLabel.setVisibilityBoolean(viewState.showRelatedTrips)
        viewBinding.eventsInPlaceLabel.setVisibilityBoolean(viewState.showEventsInPlace)

        // The category image uses the medium size and shows no_photo as a placeholder.
        placeDetail.place.place.getCategoryPhoto(ImageSize.MEDIUM)
            .load(viewBinding.detailCategoryLayout.itemDetailCategoryImage)
            .addPlaceholder(R.drawable.no_photo)
            .loadInto(viewBinding.detailCategoryLayout.itemDetailCategoryImage)

        // The pager and audio player are rebuilt only when the state sets reloadMultimedia.
        // Otherwise the existing ones stay as they are.
        if (viewState.reloadMultimedia) {
            renderMultimedia(placeDetail.multimedia)
        }

        // The distance may be null when it is unknown. The same value also decides whether the
        // navigate shortcut appears.
        viewBinding.detailCategoryLayout.locationInfo.setDistance(viewState.distanceFromUser)

        renderActionButtons(placeDetail, viewState.distanceFromUser)
    }

    private fun renderActionButtons(placeDetail: AppPlaceDetail, distancefromUser: Distance?) {
        // The old shortcut views are cleared first, so repeated renders do not stack duplicate
        // buttons.
        viewBinding.infoLayout.removeAllViews()

        getActionDetails(placeDetail, distancefromUser)
            .map { ShortcutDetailView(requireContext(), it) }
            .forEach {
                viewBinding.infoLayout.addView(it)
            }
    }

    /**
     * The shortcuts are built in a fixed order: map, navigate, call, write, visit, video. Each one
     * is added only when its condition holds. For example, a place with a position and phone
     * numbers but no distance or valid email, web address or video yields only map and call. If
     * nothing qualifies, the list is empty and the info layout stays empty.
     */
    private fun getActionDetails(placeDetail: AppPlaceDetail, distancefromUser: Distance?): MutableList<ShortcutDetail> {
        return mutableListOf<ShortcutDetail>().apply {
            // The map shortcut's click reads the itemId field, not the parameter, so it depends on
            // onViewCreated having stored it.
            if (placeDetail.place.hasPosition) {
                add(
                    ShortcutDetail(
                        R.string.map,
                        Photo.Resource(R.drawable.ic_location),
                        placeDetail.place.address,
                        onClick = { viewModel.navigateToCumulativeMap(itemId) }
                    )
                )
            }

            // The subtitle formats the distance into R.string.value_distance_from_you. Tapping the
            // shortcut opens DetailNavigationActionDialog.
            if (distancefromUser != null) {
                add(
                    ShortcutDetail(
                        R.string.navigate,
                        Photo.Resource(R.drawable.ic_directions),
                        getString(R.string.value_distance_from_you, distancefromUser),
                        onClick = {
                            DetailNavigationActionDialog().show(
                                requireContext(),
                                PlaceDetailFragmentRenderActionButtonsClosure2x1(this@PlaceDetailFragment, placeDetail)
                            )
                        }
                    )
                )
            }

            if (placeDetail.numbers.isNotEmpty()) {
                add(
                    ShortcutDetail(
                        R.string.call,
                        Photo.Resource(R.drawable.ic_phone),
                        placeDetail.numbers.toPrettyString(),
                        onClick = PlaceDetailFragmentRenderActionButtonsClosure3(placeDetail, this@PlaceDetailFragment)
                    )
                )
            }

            if (placeDetail.email.isValid()) {
                add(
                    ShortcutDetail(
                        R.string.write,
                        Photo.Resource(R.drawable.ic_mail),
                        placeDetail.email.pretty,
                        onClick = PlaceDetailFragmentRenderActionButtonsClosure4(placeDetail, this@PlaceDetailFragment)
                    )
                )
            }

            if (placeDetail.www.isValid()) {
                add(
                    ShortcutDetail(
                        R.string.visit,
                        Photo.Resource(R.drawable.ic_www),
                        placeDetail.www.pretty,
                        onClick = PlaceDetailFragmentRenderActionButtonsClosure5(placeDetail, this@PlaceDetailFragment)
                    )
                )
            }

            if (placeDetail.hasVideo) {
                // The !! relies on hasVideo being true only when video is non-null, and it throws
                // otherwise.
                add(
                    ShortcutDetail(
                        R.string.this_object_has_video,
                        Photo.Resource(R.drawable.ic_video),
                        placeDetail.video!!.fullUrl,
                        onClick = PlaceDetailFragmentRenderActionButtonsClosure6(placeDetail, this@PlaceDetailFragment)
                    )
                )
            }
        }
    }

    private fun renderMultimedia(multimedia: List<ItemMultimedia>) {
        // Only images without a role are kept for the pager, each at the medium size with its
        // description. Sounds are taken without any role filtering.
        val images = multimedia.filterNoRole()
            .filterIsInstance<ItemMultimedia.ScaledPhoto.Image>()
            .map { it.getWithDescription(ImageSize.MEDIUM) }

        val sound = multimedia.filterIsInstance<ItemMultimedia.Sound>()

        renderImages(images)
        renderSounds(sound)
    }

    private fun renderSounds(sound: List<ItemMultimedia.Sound>) {
        if (sound.isNotEmpty()) {
            viewBinding.audioLayout.apply {
                showView()

                // Only the first sound's url is used, whatever the number of sounds.
                val audio = AudioFileLoader.loadAudio(sound.first().url)

                // The flag lives in the view model, so the audio is loaded into the player only
                // once. Later renders reattach the layout to the controller the player already
                // holds, without reloading. If that controller is null, the layout is shown but
                // left uninitialized.
                if (viewModel.wasAudioInitialized.not()) {
                    val controller = playerViewModel.load(audio)
                    initialize(viewLifecycleOwner, controller)
                    viewModel.wasAudioInitialized = true
                } else {
                    playerViewModel.audioController?.let { audioController ->
                        initialize(viewLifecycleOwner, audioController)
                    }
                }
            }
        } else {
            viewBinding.audioLayout.hideView()
        }
    }

    private fun renderImages(images: List<PhotoWithDescription>) {
        val imagesRaw = images.map { it.photo }
        // The pager auto-scrolls every 5,000 ms and shows no_photo where a photo is missing.
        val pagerFragment = PagerBuilder()
            .setPlaceholder(R.drawable.no_photo)
            .setScrollable(isScrollable = true, intervalMs = 5_000L)
            .setContentDescription(R.string.photographs)
            .build()

        pagerFragment.load(imagesRaw)

        // replace swaps out any pager from an earlier render in the same container.
        childFragmentManager.beginTransaction()
            .replace(R.id.place_photo_pager_container, pagerFragment)
            .commit()

        // A click opens the gallery with the full list, including descriptions, rather than the
        // bare photos passed to the pager.
        pagerFragment.setOnItemClick {
            images.startGallery()
        }
    }

    private fun List<PhotoWithDescription>.startGallery() {
        GalleryScreen(this).show(requireContext())
    }

}
