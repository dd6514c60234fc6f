/*
 * Shows the details of the route held in the shared map view model. Once the view state is
 * restored, it collects the route state: it scrolls back to the top when no route is set and
 * renders the route when one is present. Action chips are rebuilt on every emission, so their
 * click handlers capture the latest route. Name, category, photos, length, duration and
 * description are redrawn only when the route id differs from the last one drawn. Photos go into a
 * child pager fragment, and tapping it opens a gallery of all photos.
 */
package pl.norririo.componentMainMap.features.mapRoute

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.databinding.FragmentMapRouteBinding
import pl.norririo.componentMainMap.features.map.MainMapActions
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.units.speed.kilometersPerHour
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonUi.action.ChipActionView
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.savedTripsRepository.model.RouteAttributesCalculator
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

internal class MapRouteDetailFragment : Fragment(R.layout.fragment_map_route) {

    /**
     * requireView throws if this is first read before the view exists or after it is destroyed.
     */
    private val binding by lazyFragment { FragmentMapRouteBinding.bind(requireView()) }
    private val viewModel by sharedViewModel<MainMapAndroidViewModel>()
    private val actions by ParentActivityDelegate<MainMapActions>()
    /**
     * Coroutines launched here are cancelled with the view, not with the fragment.
     */
    private val scope get() = viewLifecycleOwner.lifecycleScope

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs on each view creation, so collection restarts with every new view.
        observeViewModel()
    }

    private fun observeViewModel() {
        scope.launchWhenCreated {
            viewModel.mapRoute.stateFlow.collect {
                if (it.mapRoute == null) scrollToTop()
                it.mapRoute?.run(::render)
            }
        }
    }

    private fun scrollToTop() {
        binding.scrollLayout.scrollTo(0, 0)
    }

    /**
     * Kept on the fragment rather than the view; an equal id skips everything after the action
     * chips.
     */
    private var lastId: MapRoute.Id? = null
    private fun render(mapRoute: MapRoute) {
        renderActions(mapRoute)
        if (mapRoute.id == lastId) return
        lastId = mapRoute.id

        RouteAttributesCalculator().calculate(mapRoute.points, 8.0.kilometersPerHour)
        binding.routeName.text = mapRoute.name
        binding.itemDetailCategoryName.text = mapRoute.categoryName
        val photo = mapRoute.getCategoryPhoto(ImageSize.MEDIUM)
        photo?.load(binding.itemDetailCategoryImage)?.addPlaceholder(R.drawable.no_photo)?.loadInto(binding.itemDetailCategoryImage)
        renderPhotos(mapRoute.photos)
        binding.lengthValue.text = mapRoute.length.toStringKmMetres()
        binding.durationValue.text = mapRoute.duration.toStringMinute()
        HtmlDescription(mapRoute.description).loadToTextView(binding.routeDescription)

        binding.routeDescription.setVisibilityBoolean(mapRoute.description.isNotBlank())
    }

    private fun renderActions(mapRoute: MapRoute) {
        // Old chips are removed first so repeated emissions of the same route do not stack
        // duplicates.
        binding.actionContainer.removeAllViews()
        mapRoute.actions.map {
            ChipActionView(requireContext(), it)
        }.forEach {
            binding.actionContainer.addView(it)
            it.onActionClick = { action -> viewModel.mapRouteActionSelected(action, mapRoute) }
        }
    }

    private fun renderPhotos(photos: List<PhotoWithDescription>) {
        val pager = PagerBuilder().setScrollable(true, 5000L).build()
        pager.setOnItemClick { GalleryScreen(photos).show(requireContext()) }
        if (photos.isNotEmpty()) {
            binding.photo.showView()
            pager.load(photos.map { it.photo })
            // Allows the replacement even after the state was saved, at the cost of losing it on
            // restore.
            childFragmentManager.beginTransaction().replace(R.id.photo_container, pager)
                .commitAllowingStateLoss()
        } else if (photos.isEmpty()) binding.photo.hideView()
    }
}
