/*
 * Wraps an AppCompat SearchView so callers receive every query text change as a non-null string,
 * and adds helpers for styling and back-press handling. The constructor registers the text
 * listener at once. prepareSearchViewColor picks one theme colour from night mode and the
 * high-contrast preference, then hands it to prepareSearchView. prepareSearchView recolours the
 * inner text, hint and close views and removes the magnifier image. collapseOnBack is separate: it
 * ties a menu item's expand state to a back-press callback that lives only while the search is
 * expanded.
 */
package pl.norririo.treespot.commonModel

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Build
import android.view.MenuItem
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.annotation.ColorInt
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import pl.norririo.library.view_utils_library.loadColorAttr

class SearchViewFacade(
    private val searchView: SearchView,
    private val onQueryListener: (String) -> Unit
) {

    init {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submit handling to the SearchView's default behaviour.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // A null text reaches the listener as an empty string, so callers never have to
                // handle null.
                onQueryListener(newText.orEmpty())
                return false
            }
        })
    }

    fun prepareSearchViewColor() {
        val nightModeFlags: Int =
            searchView.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Only UI_MODE_NIGHT_YES counts as dark; undefined or unexpected values fall back to the
        // light branch.
        val isDarkScheme = when (nightModeFlags) {
            Configuration.UI_MODE_NIGHT_YES -> {
                true
            }

            Configuration.UI_MODE_NIGHT_NO -> {
                false
            }

            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                false
            }

            else -> false
        }
        // The preference is read on each call, so a changed high-contrast setting takes effect the
        // next time this runs.
        val isHighContrastEnabled = ApplicationPreferences().highContrastEnabled
        // Dark with high contrast gives colorOnPrimary, dark without it gives colorOnSurface, and
        // light always gives colorOnPrimary whatever the preference says.
        val color = if (isDarkScheme) {
            if (isHighContrastEnabled) {
                loadColorAttr(searchView.context, pl.norririo.treespot.core.common.R.attr.colorOnPrimary)
            } else {
                loadColorAttr(searchView.context, pl.norririo.treespot.core.common.R.attr.colorOnSurface)
            }

        } else {
            loadColorAttr(searchView.context, pl.norririo.treespot.core.common.R.attr.colorOnPrimary)
        }
        // The same colour is used for the text, the hint and the close button, and the hint text
        // keeps its default.
        prepareSearchView(color, color, color)
    }

    fun prepareSearchView(
        @ColorInt textColor: Int,
        @ColorInt hintColor: Int,
        @ColorInt closeButtonColor: Int,
        hintText: String = "${searchView.context.getString(R.string.search)}..."
    ) {
        searchView.apply {
            queryHint = hintText

            // The field is kept expanded instead of collapsing to an icon.
            setIconifiedByDefault(false)

            // The inner text field, close button and magnifier icon are looked up by view id and
            // styled individually.
            val searchEditText = findViewById<EditText>(R.id.search_src_text)
            val closeButton = findViewById<ImageView>(R.id.search_close_btn)
            val searchImage = findViewById<ImageView>(R.id.search_mag_icon)

            with(searchEditText) {
                setTextColor(textColor)
                setHintTextColor(hintColor)
                // setTextCursorDrawable exists only from API 29, so earlier versions skip this
                // call and keep their cursor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    setTextCursorDrawable(null)
                }
            }

            with(closeButton) {
                imageTintList = ColorStateList.valueOf(closeButtonColor)
            }

            searchImage.setImageDrawable(null)
        }
    }

    fun collapseOnBack(
        searchItem: MenuItem?,
        activity: FragmentActivity,
        viewLifecycleOwner: LifecycleOwner,
        onExpandChanged: (Boolean) -> Unit,
    ) {
        // With no menu item there is nothing to listen to, so no back handling is installed.
        if (searchItem == null) return

        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            // The callback is held per listener so that a collapse can remove the one registered
            // on expand.
            private var backCallback: OnBackPressedCallback? = null

            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                // Back press collapses the expanded search instead of leaving the screen
                backCallback?.remove()
                // Removing any earlier callback first keeps repeated expands from stacking
                // callbacks. Binding to viewLifecycleOwner ties the callback to that lifecycle.
                backCallback = activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                    searchItem.collapseActionView()
                    // The callback removes itself after collapsing, so the next back press is
                    // handled normally.
                    remove()
                }
                onExpandChanged(true)
                // Returning true lets the expansion proceed.
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                backCallback?.remove()
                backCallback = null
                onExpandChanged(false)
                // Returning true lets the collapse proceed. Clearing the reference leaves no
                // callback behind for the next expand.
                return true
            }

        })
    }

}
