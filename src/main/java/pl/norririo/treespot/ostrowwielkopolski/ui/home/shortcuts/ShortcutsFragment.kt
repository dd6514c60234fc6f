/*
 * Builds the home screen's shortcut tiles in a GridLayout. It makes a fixed, ordered list of
 * Shortcut entries, turns each into a grid or list view according to the layout feature flag, and
 * adds each view to the grid. Once the grid has been laid out, each tile gets margins and a width
 * that splits the grid width evenly across its columns. Each tile's click is passed to the
 * ShortcutsPort obtained from the parent fragment.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.home.shortcuts

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import androidx.fragment.app.Fragment
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.ParentFragmentDelegate
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.view_utils_library.dip
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.commonModel.features.ShortcutsLayout
import pl.norririo.treespot.commonUi.shortcut.Shortcut
import pl.norririo.treespot.commonUi.shortcut.ShortcutGridView
import pl.norririo.treespot.commonUi.shortcut.ShortcutListView
import pl.norririo.treespot.featureUser.userPanel.UserPanelProvider
import org.koin.android.ext.android.inject
import pl.norririo.treespot.ostrowwielkopolski.R

class ShortcutsFragment : Fragment(R.layout.fragment_shortcuts) {

    /**
     * Each shortcut's click handler calls one method on this port.
     */
    private val shortcutsPort: ShortcutsPort by ParentFragmentDelegate()
    private val panelProvider: UserPanelProvider by ParentActivityDelegate()
    private val featureFlags: FeatureFlags by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        println("Shortcuts ${featureFlags.shortcutsLayout}")
        println("HomePageContent ${featureFlags.homePageContent}")

        // Clears any children the layout already holds, so the grid contains only the shortcuts
        // added below.
        requireView().findViewById<GridLayout>(R.id.shortcut_layout).removeAllViews()

        // List order is the on-screen order. There are seven entries, or eight when placesEnabled
        // adds "About the city" in second place.
        buildList {
            add(
                Shortcut(
                    R.string.map,
                    Photo.Resource(R.drawable.ic_map)
                ) { shortcutsPort.openMap() }
            )
            if (featureFlags.placesEnabled) {
                add(
                    Shortcut(
                        R.string.about_the_city,
                        Photo.Resource(R.drawable.ic_about_the_city)
                    ) { shortcutsPort.openCategories() }
                )
            }
            add(
                Shortcut(
                    R.string.routes,
                    Photo.Resource(R.drawable.ic_trips)
                ) { shortcutsPort.openTrips() }
            )
            add(
                Shortcut(
                    R.string.events,
                    Photo.Resource(R.drawable.ic_events)
                ) { shortcutsPort.openEvents() }
            )
            // The news tile opens openAboutTheRegion, and the planner tile below opens
            // openFavourites, so labels and port methods do not match by name.
            add(
                Shortcut(
                    R.string.news,
                    Photo.Resource(R.drawable.ic_news)
                ) { shortcutsPort.openAboutTheRegion() }
            )
            add(
                Shortcut(
                    R.string.planner,
                    Photo.Resource(R.drawable.ic_planner)
                ) { shortcutsPort.openFavourites() }
            )
            add(
                Shortcut(
                    R.string.garbage_collection,
                    Photo.Resource(R.drawable.ic_waste_collection)
                ) { shortcutsPort.openWasteCollection() }
            )
            add(
                Shortcut(
                    R.string.saved_routes,
                    Photo.Resource(R.drawable.ic_saved_trips)
                ) { shortcutsPort.openSavedTrips() }
            )
        }.map {
            // The column count is set again for every item, always to the same value: 3 for Grid,
            // 1 for List. It must be set before the posted sizing code reads it.
            when (featureFlags.shortcutsLayout) {
                ShortcutsLayout.Grid -> {
                    requireView().findViewById<GridLayout>(R.id.shortcut_layout).columnCount = 3
                    ShortcutGridView(requireContext(), it)
                }

                ShortcutsLayout.List -> {
                    requireView().findViewById<GridLayout>(R.id.shortcut_layout).columnCount = 1
                    ShortcutListView(requireContext(), it)
                }
            }
        }.onEach {
            requireView().findViewById<GridLayout>(R.id.shortcut_layout).addView(it)
            // Size the item once the grid has been laid out and its width is known
            requireView().findViewById<GridLayout>(R.id.shortcut_layout).post {
                val params = it.layoutParams as ViewGroup.MarginLayoutParams
                val margin = dip(resources.getDimension(R.dimen.shortcut_grid_margin))

                params.topMargin = margin
                params.bottomMargin = margin
                params.marginStart = margin
                params.marginEnd = margin

                // Margins appear on both sides of each cell. For example, width 1080, 3 columns
                // and margin 16 give 1080 / 3 − 32 = 328.
                params.width =
                    requireView().findViewById<GridLayout>(R.id.shortcut_layout).width /
                            requireView().findViewById<GridLayout>(R.id.shortcut_layout).columnCount - margin * 2

                // Grid tiles are made square. List tiles keep the height they were created with.
                if (requireView().findViewById<GridLayout>(R.id.shortcut_layout).columnCount > 1) {
                    params.height = params.width
                }
                // The params must be reassigned so the view picks up the new size and requests a
                // fresh layout.
                it.layoutParams = params
            }
        }
    }
}
