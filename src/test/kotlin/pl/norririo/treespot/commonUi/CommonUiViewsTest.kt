/*
 * Robolectric tests of three common views, all built in one activity that is set up when the test
 * instance is created. They cover PointsView's text and its checked badge, CheckableTextGroup's
 * single choice, and DrawerView's buttons. The drawer's navigation and feature flags are made with
 * java.lang.reflect.Proxy, which answers each call by its method name.
 */
package pl.norririo.treespot.commonUi

import android.view.View
import android.widget.TextView
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.commonUi.checkableText.CheckableText
import pl.norririo.treespot.commonUi.drawer.DrawerView
import pl.norririo.treespot.commonUi.checkableText.CheckableTextGroup
import pl.norririo.treespot.commonUi.databinding.LayoutDrawerBinding
import pl.norririo.treespot.commonUi.points.PointsView
import testing.HostActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class CommonUiViewsTest {
    /**
     * A field initializer, so each test gets a fresh activity, because JUnit creates a new
     * instance per test.
     */
    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun pointsViewShowsThePointsOrTheCheckedBadge() {
        val view = PointsView(activity, null)
        val value = view.findViewById<TextView>(R.id.points_value)

        // With both flags on, 12 renders as "+12 pkt.". renderChecked then hides the value text
        // entirely.
        view.renderPoints(12, showPktPrefix = true, showPlusSign = true)
        assertEquals("+12 pkt.", value.text.toString())

        view.renderChecked()
        assertEquals(View.GONE, value.visibility)
    }

    @Test
    fun checkableTextGroupKeepsOneChoice() {
        val group = CheckableTextGroup(activity, null)
        val texts = (1..3).map { CheckableText(activity, null).apply { text = "sort $it" } }
        // Text 0 is checked before it joins the group, so the group starts with a choice. Clicking
        // text 2 must move the choice there and uncheck text 0.
        texts[0].isChecked = true
        texts.forEach(group::addView)

        texts[2].performClick()

        assertEquals(texts[2], group.checked)
        assertFalse(texts[0].isChecked)
        assertTrue(texts[2].isChecked)
    }

    @Test
    fun drawerShowsItsButtonsForTheEnabledFeaturesAndOpensTheirScreens() {
        val drawer = LayoutDrawerBinding.inflate(activity.layoutInflater)
        val opened = mutableListOf<String>()
        // Records each navigation method's name. The Boolean from add is returned, but nothing
        // reads it for methods that return Unit.
        val navigation = proxy<AppNavigation> { name -> opened.add(name) }
        // Every flag call answers true except getPlacesEnabled, so the places entry is the
        // disabled one and must be hidden.
        val features = proxy<FeatureFlags> { name -> name != "getPlacesEnabled" }
        DrawerView(navigation, activity, features) {}.initClicks(drawer.root)

        drawer.menuTrips.performClick()
        drawer.menuSettings.performClick()

        assertEquals(listOf("openTrips", "openSettings"), opened)
        assertEquals(View.GONE, drawer.menuPlaces.visibility)
        // The map button's label is read from its intro_text child.
        assertEquals("Map", drawer.menuMap.findViewById<TextView>(R.id.intro_text).text.toString())
    }

    /**
     * Creates an implementation of interface T in which every call is answered by answer with the
     * called method's name. Arguments are ignored.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T
}
