/*
 * Checks the legend end to end against a StubServer. LegendRepository fetches the legend from the
 * server, and listForRender flattens it into rows: section names, items and dividers. The same
 * rows are then submitted to a LegendItemList inside a Robolectric activity, and the test reads
 * back which names the list shows. Last, the server is made to fail so that the repository returns
 * null.
 */
package pl.norririo.componentMainMap.features.map.legend

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.features.map.legend.repository.LegendRepository
import pl.norririo.componentMainMap.features.map.legend.view.LegendItemList
import pl.norririo.componentMainMap.features.map.legend.view.LegendListRow
import pl.norririo.componentMainMap.features.map.legend.view.viewHolder.LegendListRowViewHolderManager
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.presentationUtils.photo.Photo
import stubs.server.StubServer
import testing.HostActivity
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class LegendTest {

    /**
     * One server and one client per test instance; both are closed in tearDown after every test.
     */
    private val server = StubServer()
    private val httpClient = HttpClient(OkHttp)

    @After
    fun tearDown() {
        // Closes the client before the server, so no request is left open against a server that
        // has already shut down.
        httpClient.close()
        server.close()
    }

    @Test
    fun theLegendListsTheServersSegmentStylesBySectionAndIsNullWhenTheServerFails() {
        // The base URL is stored with a trailing slash, while the expected image URLs below join
        // the server's own URL with "/legend/...".
        TreespotApplication.baseUrl = server.baseUrl + "/"
        val repository = LegendRepository(httpClient, TreespotApplication.baseUrl)
        // The !! makes the test fail at once if the first fetch returns null, which is how a
        // failed fetch is reported (see the end of this test).
        val rows = runBlocking { repository.get() }!!.listForRender()

        assertEquals(
            listOf(
                LegendListRow.SectionName("Trails"),
                LegendListRow.Item("Red walking trail", Photo.Url("${server.baseUrl}/legend/red_trail.png")),
                LegendListRow.Item("Blue and yellow cycling trail", Photo.Url("${server.baseUrl}/legend/blue_yellow_trail.png")),
                LegendListRow.SectionDivider,
                LegendListRow.Item("Trail casing", Photo.Url("${server.baseUrl}/legend/casing.png")),
            ),
            rows
        )

        // setup() takes the activity through its lifecycle up to resumed, so views added to it are
        // laid out.
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val list = LegendItemList(activity, null)
        activity.setContentView(list)
        // A layout manager must be set before rows are submitted, or the RecyclerView lays out no
        // children.
        list.initialize(LegendListRowViewHolderManager(), LinearLayoutManager(activity))
        list.submitList(rows)
        // mapNotNull skips children without an R.id.name TextView, such as the divider row. So
        // five rows give four names: one section name and three items.
        fun shownNames() = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView?>(R.id.name)?.text?.toString() }
        // The list lays out its children only after submitList's diff is applied, so the test
        // waits until all four named rows are present.
        waitFor { shownNames().size == 4 }
        assertEquals(listOf("Trails", "Red walking trail", "Blue and yellow cycling trail", "Trail casing"), shownNames())

        // From here the server answers /legend with status 500, and the repository turns that into
        // null rather than throwing.
        server.failures["/legend"] = 500
        assertNull(runBlocking { repository.get() })
    }
}
