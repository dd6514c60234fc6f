package pl.norririo.treespot.commonUi

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.norririo.treespot.commonUi.checkableText.CheckableText
import pl.norririo.treespot.commonUi.checkableText.CheckableTextGroup
import pl.norririo.treespot.commonUi.databinding.LayoutDrawerBinding
import pl.norririo.treespot.commonUi.points.PointsView
import testing.HostActivity

@RunWith(RobolectricTestRunner::class)
class CommonUiViewsTest {
    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    @Test
    fun pointsViewShowsThePointsOrTheCheckedBadge() {
        val view = PointsView(activity, null)
        val value = view.findViewById<TextView>(R.id.points_value)

        view.renderPoints(12, showPktPrefix = true, showPlusSign = true)
        assertEquals("+12 pkt.", value.text.toString())

        view.renderChecked()
        assertEquals(View.GONE, value.visibility)
    }

    @Test
    fun checkableTextGroupKeepsOneChoice() {
        val group = CheckableTextGroup(activity, null)
        val texts = (1..3).map { CheckableText(activity, null).apply { text = "sort $it" } }
        texts[0].isChecked = true
        texts.forEach(group::addView)

        texts[2].performClick()

        assertEquals(texts[2], group.checked)
        assertFalse(texts[0].isChecked)
        assertTrue(texts[2].isChecked)
    }

    @Test
    fun drawerButtonsShowTheirTextsFromTheDrawerLayout() {
        val drawer = LayoutDrawerBinding.inflate(activity.layoutInflater)

        assertEquals("Map", drawer.menuMap.findViewById<TextView>(R.id.intro_text).text.toString())
        assertEquals("Settings", drawer.menuSettings.findViewById<TextView>(R.id.intro_text).text.toString())
    }
}
