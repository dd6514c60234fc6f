/*
 * Fragment for the map's event filter, holding one checkbox that turns event filtering on or off.
 * When the filter view model emits Confirmed, it turns the checkbox into item modifiers, copies
 * the checked flag into the map view model and reloads the map's events. The map view model is
 * shared, so it keeps the checkbox state between views and supplies the default modifiers. The
 * filter view model holds the loaded modifiers and the snapshot.
 */
package pl.norririo.componentMainMap.features.filter.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentMainMap.databinding.FragmentMainMapEventFilterBinding
import pl.norririo.componentMainMap.features.filter.getDayAfterTomorrowEnd
import pl.norririo.componentMainMap.features.filter.getStartOfDay
import pl.norririo.componentMainMap.features.filter.shared.ModifiersFragment
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideModel.modifier.FilteringEvent

class MainMapEventFilterFragment : ModifiersFragment() {

    private val viewBinding by lazyFragment {
        FragmentMainMapEventFilterBinding.inflate(layoutInflater)
    }

    private val filterViewModel by sharedViewModel<MainMapEventFilterViewModel>()
    private val mapViewModel by sharedViewModel<MainMapAndroidViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Collection starts here rather than in onCreateView, so it is tied to the restored view's
        // lifecycle.
        resolveEvents()

        // Set after super so that the map view model's flag replaces any checkbox state the
        // framework restored.
        viewBinding.eventFilterCheckbox.isChecked = mapViewModel.eventsChecked
        // Tapping the title toggles the checkbox, so the whole row acts as the control.
        viewBinding.titleText.onClick {
            viewBinding.eventFilterCheckbox.toggle()
        }
    }

    private fun resolveEvents() {
        // Scoped to the view lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            filterViewModel.eventsFlow.collect { filterEvent ->
                if (filterEvent == FilteringEvent.Confirmed) {
                    filterChangesConfirmed()
                }
            }
        }
    }

    internal fun filterChangesConfirmed() {
        val selectedModifiers = gatherModifiers()
        mapViewModel.eventsChecked = viewBinding.eventFilterCheckbox.isChecked
        // Passes shouldNavigateToPoint = false so that confirming a filter only reloads events and
        // does not navigate to a point.
        mapViewModel.reloadEvents(selectedModifiers, shouldNavigateToPoint = false)
    }

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        filterViewModel.loadForModifiers(modifiersToLoad)
    }

    override fun getSnapshot(): List<ItemModifier> {
        return filterViewModel.snapshot
    }

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        filterViewModel.snapshot = snapshot
    }

    /**
     * Checked gives two modifiers: a date range from the start of today to the end of the day
     * after tomorrow, plus WithPosition. Unchecked gives one CategoryIds modifier with an empty
     * list. Calendar.getInstance uses the device's current time and time zone.
     */
    override fun gatherModifiers(): List<ItemModifier> {
        return buildList {

            val calendar = Calendar.getInstance()
            val startOfToday = calendar.getStartOfDay()

            if (viewBinding.eventFilterCheckbox.isChecked) {
                add(ItemModifier.DateFromTo(startOfToday, getDayAfterTomorrowEnd()))
                add(ItemModifier.WithPosition)
            } else {
                add(ItemModifier.CategoryIds(emptyList()))
            }

        }
    }

    /**
     * Defaults are whatever event modifiers the map view model currently holds, not a fixed list.
     */
    override fun getDefaults(): List<ItemModifier> {
        return mapViewModel.currentEventModifiers
    }

}
