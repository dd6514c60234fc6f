/*
 * Adapts the three-method tab listener to one lambda that runs on selection.
 */
package pl.norririo.library.view_utils_library.views.tabLayout

import com.google.android.material.tabs.TabLayout

/** Calls [listener] each time a tab becomes selected. */
fun TabLayout.addOnSelectedListener(listener: (TabLayout.Tab?) -> Unit) =
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) = listener(tab)
        // Unselect and reselect are ignored, so tapping the current tab again does not call the
        // listener.
        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
    })
