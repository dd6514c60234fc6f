/*
 * Checks under Robolectric the view helpers: visibility switches, click and text listeners,
 * density conversions, colours and tints, toasts, bottom-sheet states, tab selection and window
 * insets. Each test builds its own views on the application context. A themed wrapper is added
 * where theme attributes are resolved or where TabLayout needs a Material theme.
 */
package pl.norririo.library.view_utils_library

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.ImageViewCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import pl.norririo.library.view_utils_library.color.ColorValue
import pl.norririo.library.view_utils_library.color.IntegerColor
import pl.norririo.library.view_utils_library.insets.ViewInsetsProvider
import pl.norririo.library.view_utils_library.views.bottomSheet.expandSheet
import pl.norririo.library.view_utils_library.views.bottomSheet.hideSheet
import pl.norririo.library.view_utils_library.views.bottomSheet.isCollapsed
import pl.norririo.library.view_utils_library.views.bottomSheet.isHidden
import pl.norririo.library.view_utils_library.views.tabLayout.addOnSelectedListener

@RunWith(RobolectricTestRunner::class)
class ViewUtilsTest {

    private val context = RuntimeEnvironment.getApplication()
    private val red = 0xFFCC0000.toInt() // android.R.color.holo_red_dark

    @Test
    fun visibilityHelpersSwitchBetweenVisibleGoneAndInvisible() {
        val view = View(context)
        // Hiding means GONE, setVisibilityBoolean(false) also gives GONE, and only evanesceView
        // gives INVISIBLE.
        view.hideView()
        assertEquals(View.GONE, view.visibility)
        assertFalse(view.visibilityBoolean)
        view.showView()
        assertEquals(View.VISIBLE, view.visibility)
        view.setVisibilityBoolean(false)
        assertEquals(View.GONE, view.visibility)
        view.visibilityBoolean = true
        assertEquals(View.VISIBLE, view.visibility)
        view.evanesceView()
        assertEquals(View.INVISIBLE, view.visibility)
        // The top-level forms act like the extension forms.
        showView(view)
        hideView(view)
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun clickAndTextListenersReceiveTheViewAndTheText() {
        val first = View(context)
        val second = View(context)
        val clicked = mutableListOf<View>()
        // The same callback is set on every view and receives the clicked view, so the list
        // follows the click order.
        compoundClick(first, second) { clicked += it }
        first.performClick()
        second.performClick()
        assertEquals(listOf(first, second), clicked)

        val texts = mutableListOf<String>()
        EditText(context).apply {
            onTextChanged { texts += it }
            // Setting "ab" at once gives a single callback with the whole text.
            setText("ab")
        }
        assertEquals(listOf("ab"), texts)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun dipAndSpScaleByTheDisplayDensity() {
        val view = View(context)
        assertEquals(16, context.dip(8))
        assertEquals(3, context.dip(1.5f))
        assertEquals(8, dip(view, 4))
        assertEquals(5f, view.dipF(2.5f), 0f)
        assertEquals(40f, context.sp(20), 0f)
    }

    @Test
    fun coloursAndTintsComeFromResourcesAndTheTheme() {
        assertEquals(red, loadColor(context, android.R.color.holo_red_dark))
        val image = ImageView(context).apply { setTintColorResource(android.R.color.holo_red_dark) }
        assertEquals(red, ImageViewCompat.getImageTintList(image)!!.defaultColor)

        val themed = ContextThemeWrapper(context, androidx.appcompat.R.style.Theme_AppCompat_Light)
        val primary = androidx.appcompat.R.attr.colorPrimary
        // loadColorAttr must equal resolving the attribute to a colour resource and loading that
        // resource.
        assertEquals(themed.loadColor(themed.getAttrColorRes(primary)), loadColorAttr(themed, primary))

        // Only the alpha byte is replaced, and the RGB part is kept.
        assertEquals(0x80CC0000.toInt(), red.setAlphaOnColor(0x80))
        assertEquals(180, IntegerColor(Color.BLACK).applyAlpha(180).alpha)
        // With colorAlpha false the given alpha is replaced by full opacity. With true the colour
        // is kept as given.
        assertEquals(ColorValue.Single(red), ColorValue.fromColor(0x10CC0000, colorAlpha = false))
        assertEquals(ColorValue.Single(0x10CC0000), ColorValue.fromColor(0x10CC0000, colorAlpha = true))
    }

    @Test
    fun toastsAreShownWithTheirTextAndLength() {
        context.toast("hi")
        assertEquals("hi", ShadowToast.getTextOfLatestToast())
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().duration)
        context.longToast(android.R.string.ok)
        assertEquals(context.getString(android.R.string.ok), ShadowToast.getTextOfLatestToast())
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
    }

    @Test
    fun bottomSheetExpandsAndHidesEvenWhenNotHideable() {
        // A new behaviour starts collapsed. The test expects hideSheet to hide it even though it
        // has not been made hideable.
        val behavior = BottomSheetBehavior<View>()
        assertTrue(behavior.isCollapsed)
        behavior.expandSheet()
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state)
        assertFalse(behavior.isCollapsed || behavior.isHidden)
        behavior.hideSheet()
        assertTrue(behavior.isHidden)
    }

    @Test
    fun tabListenerIsCalledWithTheSelectedTab() {
        // TabLayout needs a Material Components theme to inflate.
        val themed = ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val tabs = TabLayout(themed).apply { repeat(2) { addTab(newTab()) } }
        val selected = mutableListOf<Int?>()
        // The listener is added after the tabs, so the automatic selection of the first tab is not
        // recorded. Only the later selection of tab 1 is recorded.
        tabs.addOnSelectedListener { selected += it?.position }
        tabs.getTabAt(1)!!.select()
        assertEquals(listOf<Int?>(1), selected)
    }

    @Test
    fun insetsProviderPublishesTheTopInsetAppliedToTheView() {
        val view = FrameLayout(context)
        // The provider listens on the view. The top system-bar inset dispatched to the view
        // becomes its value.
        val provider = ViewInsetsProvider(view)
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), androidx.core.graphics.Insets.of(0, 42, 0, 0))
            .build()
        view.dispatchApplyWindowInsets(insets.toWindowInsets())
        assertEquals(42, provider.value?.systemWindowInsetTop)
    }
}
