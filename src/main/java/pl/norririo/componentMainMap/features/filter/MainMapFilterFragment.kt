/*
 * Hosts the main map's place, trip and event filters as three child fragments in one screen. All
 * three view models come from the activity's scope. When the confirm button is pressed, each view
 * model's confirm sends a Confirmed event on its own channel. Back pops this destination off the
 * navigation stack.
 */
package pl.norririo.componentMainMap.features.filter

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.databinding.FragmentMainMapFilterBinding
import pl.norririo.componentMainMap.features.filter.event.MainMapEventFilterFragment
import pl.norririo.componentMainMap.features.filter.event.MainMapEventFilterViewModel
import pl.norririo.componentMainMap.features.filter.place.MainMapPlaceFilterFragment
import pl.norririo.componentMainMap.features.filter.place.MainMapPlaceFilterViewModel
import pl.norririo.componentMainMap.features.filter.trip.MainMapTripFilterFragment
import pl.norririo.componentMainMap.features.filter.trip.MainMapTripFilterViewModel
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.view_utils_library.onClick

/**
 * The main map's filter screen (the activity's globalToFiltering destination): the place, trip and event
 * filters one under another; its confirm button has each of them hand its modifiers to the map. Back closes it.
 */
class MainMapFilterFragment : Fragment(R.layout.fragment_main_map_filter) {

    /**
     * Bound lazily from requireView(), so it may only be touched once the view exists.
     */
    private val binding by lazyFragment { FragmentMainMapFilterBinding.bind(requireView()) }
    /**
     * Activity-scoped view models, so the filter state survives this fragment being closed and
     * opened again.
     */
    private val placeFilter: MainMapPlaceFilterViewModel by sharedViewModel()
    private val tripFilter: MainMapTripFilterViewModel by sharedViewModel()
    private val eventFilter: MainMapEventFilterViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the child fragment manager restores the three children itself, so adding
        // them again would stack duplicates.
        if (savedInstanceState == null) {
            // commitNow attaches the children synchronously, before onViewCreated returns.
            childFragmentManager.beginTransaction()
                .add(R.id.place_filter_container, MainMapPlaceFilterFragment())
                .add(R.id.trip_filter_container, MainMapTripFilterFragment())
                .add(R.id.event_filter_container, MainMapEventFilterFragment())
                .commitNow()
        }
        binding.confirmButton.onClick {
            // Each confirm only launches a FilteringEvent.Confirmed on that view model's channel;
            // whoever collects eventsFlow does the actual handing over.
            listOf(placeFilter, tripFilter, eventFilter).forEach { it.confirm() }
        }
        // Registered with viewLifecycleOwner, so the callback goes away with the view and is not
        // added twice.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { findNavController().popBackStack() }
    }
}
