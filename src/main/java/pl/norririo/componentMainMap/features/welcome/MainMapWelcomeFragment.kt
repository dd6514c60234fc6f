/*
 * Shows a search bar over the shared main map and passes the chosen results to two view models
 * that the fragment shares with its activity. Padding moves both ways through the
 * PaddingsRepository of the parent activity's holder. The root view takes whatever padding is
 * published for the "welcome" key, and while started the fragment requests the search bar's height
 * as extra top padding under that same key. Typed queries are answered by the welcome model.
 * One-shot effects from that model either clear the search or select a route POI on the map.
 */
package pl.norririo.componentMainMap.features.welcome

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collect
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.ExternalPaddings
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.MainMapPaddingsHolder
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingKey
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingsRepository
import pl.norririo.componentMainMap.databinding.FragmentMainMapWelcomeBinding
import pl.norririo.componentMainMap.features.findRoute.osmSearchSource.OsmSearchResult
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.componentMainMap.features.map.loadSource.MapRouteLoadSource
import pl.norririo.componentMainMap.features.mapRoute.loader.TreespotTripMapRouteLoader
import pl.norririo.componentMainMap.features.welcome.globalSearch.WelcomeScreenGlobalSearch
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.globalSearchUiLibrary.DefaultQueryView
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace
import pl.norririo.treespot.guideCommon.search.result.SearchResultTrip

class MainMapWelcomeFragment : Fragment(R.layout.fragment_main_map_welcome) {

    /**
     * Bound lazily from requireView, so reading it before the view exists throws.
     */
    internal val binding by lazyFragment { FragmentMainMapWelcomeBinding.bind(requireView()) }
    private val paddingHolder: MainMapPaddingsHolder by ParentActivityDelegate()
    /**
     * Both models are scoped to the activity, so selectedResult outlives a recreated fragment
     * view.
     */
    internal val model: MainMapWelcomeViewModel by sharedViewModel()
    internal val mapViewModel: MainMapAndroidViewModel by sharedViewModel()

    private val paddings: PaddingsRepository
        get() = paddingHolder.paddings

    /**
     * The same key string is used to observe, request and release padding, so the three calls stay
     * paired.
     */
    internal val paddingKey
        get() = PaddingKey("welcome")

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs on the view's lifecycle, so collection stops when the view is destroyed and starts
        // again with the next view.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            paddings.observeFor(paddingKey).collect { padding ->
                binding.root.setPadding(padding.left, padding.top, padding.right, padding.bottom)
            }
        }
        val globalSearch = binding.globalSearch
        setupSearch(globalSearch)
        setupViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Posted so the search view has been measured and its height is known
        binding.globalSearch.post {
            paddings.requestAdditional(
                ExternalPaddings(top = binding.globalSearch.height),
                paddingKey
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Drops the extra top padding requested in onStart while the fragment is not visible.
        paddings.release(paddingKey)
    }

    private fun setupViewModel() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            model.effectFlow.collect { effect ->
                when(effect) {
                    MapWelcomeViewEffect.ClearSearch -> binding.globalSearch.clearView()
                    is MapWelcomeViewEffect.SelectedMapRoutePoi -> {
                        mapViewModel.searchPois.selectedMapRoutePoi(effect.poi)
                    }
                }
            }
        }
    }

    private fun setupSearch(globalSearch: WelcomeScreenGlobalSearch) {
        // The menu icon acts as back navigation for the activity.
        globalSearch.findViewById<ImageView>(R.id.menu_view).onClick {
            requireActivity().onBackPressed()
        }

        // Re-selects the result kept in the model so that a recreated view shows the earlier
        // choice.
        val selectedResult = model.selectedResult
        if (selectedResult != null) {
            globalSearch.selectResult(selectedResult)
        }

        val queryView =
            globalSearch.findViewById<DefaultQueryView>(R.id.global_search_query)
        queryView.apply {
            strokeWidth = dip(0)
            radius = dipF(4)
            cardElevation = dipF(10)
        }

        // Collection pauses while the view is stopped. Each query emitted is answered by the model
        // and its results are pushed back into the search view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            globalSearch.getQueryFlow().collect { query ->
                globalSearch.submitResults(model.getResult(query))
            }
        }

        // Trip results load a route but are not stored in selectedResult, so they are not
        // re-selected after the view is recreated. Result types other than these three are
        // ignored.
        globalSearch.onResultSelected = { result: SearchResult ->
            if (result is SearchResultTrip) {
                mapViewModel.loadMapRoute(
                    TreespotTripMapRouteLoader(result.id),
                    MapRouteLoadSource.SEARCH_RESULT_SELECTED
                )
            } else if (result is SearchResultPlace) {
                model.selectedResult = result
                model.handleSelectedPlace(result)
            } else if (result is OsmSearchResult) {
                model.selectedResult = result
                model.handleSelectedOsmPoi(result)
            }
        }

        // Clearing the stored result keeps setupSearch from re-selecting it, and the map drops its
        // selected POI.
        globalSearch.onResultOrQueryRemoved = {
            model.selectedResult = null
            mapViewModel.searchPois.selectedResultRemoved()
        }
    }
}
