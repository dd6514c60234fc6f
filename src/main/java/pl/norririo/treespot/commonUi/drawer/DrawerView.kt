/*
 * Wires up an already inflated navigation drawer. It binds the drawer's views, keeps its content
 * below the status bar using window insets, and maps each menu entry to an AppNavigation call.
 * Entries for optional features are shown or hidden by FeatureFlags. Calling initClicks again
 * binds the views again and replaces every listener.
 */
package pl.norririo.treespot.commonUi.drawer

import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setTopPadding
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.commonUi.databinding.LayoutDrawerBinding

class DrawerView(
    private val appNavigation: AppNavigation,
    val activity: FragmentActivity,
    val featureFlags: FeatureFlags,
    private val openUserPanel: () -> Unit,
) {

    fun initClicks(drawerView: ViewGroup) {
        // drawerView must be the root of the drawer layout so that bind can find every menu view.
        val binding = LayoutDrawerBinding.bind(drawerView)

        // This runs each time insets are dispatched, so the top offset follows changes in status
        // bar height. The insets are returned unconsumed.
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            binding.statusBarBackground.run {
                // The strip is as tall as the inset: a 24 px inset gives a 24 px strip. The scroll
                // view gets the same top padding, so menu items start below the strip.
                layoutParams.height = insets.systemWindowInsetTop
                setTopPadding(insets.systemWindowInsetTop)
            }

            binding.scrollView.setTopPadding(insets.systemWindowInsetTop)

            insets
        }


        with(binding) {
            appLogo.onClick { appNavigation.openHome() }

            menuMap.onClick { appNavigation.openMap() }

            // Each flag only toggles visibility; the click handler is attached either way.
            menuPlaces.setVisibilityBoolean(featureFlags.placesEnabled)
            menuPlaces.onClick { appNavigation.openCategories() }

            menuTrips.setVisibilityBoolean(featureFlags.tripsEnabled)
            menuTrips.onClick { appNavigation.openTrips() }

            menuEvents.setVisibilityBoolean(featureFlags.eventsEnabled)
            menuEvents.onClick { appNavigation.openEvents() }

            // Articles, like the logo, map, saved trips, QR and settings entries, is not gated by
            // any flag here.
            menuArticles.onClick { appNavigation.openAboutTheRegion() }

            menuFavourites.setVisibilityBoolean(featureFlags.favouritesEnabled)
            menuFavourites.onClick { appNavigation.openFavourites() }

            menuSavedTrips.onClick { appNavigation.openSavedTrips() }

            menuWasteCollection.setVisibilityBoolean(featureFlags.wasteCollectionEnabled)
            menuWasteCollection.onClick { appNavigation.openWasteCollection() }

            menuQr.onClick { appNavigation.openQr() }

            menuSettings.onClick { appNavigation.openSettings() }
        }
    }

}
