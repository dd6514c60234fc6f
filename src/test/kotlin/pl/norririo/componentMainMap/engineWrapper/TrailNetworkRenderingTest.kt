/*
 * Checks the trail network from download to screen. TrailNetworkProvider fetches a network from
 * StubServer and stores its bytes in file storage. The Mapbox-backed fragment's renderer then
 * draws it into per-layer CustomGeometrySources, and its annotations appear as clustered markers
 * depending on the zoom. Suspending map calls run on the main dispatcher through onMain, and
 * rendered results are polled with waitFor because drawing completes asynchronously. The HTTP
 * client and the server are closed after each test.
 */
package pl.norririo.componentMainMap.engineWrapper

import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySource
import com.russhwolf.settings.AndroidSettings
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.annotations.RenderAnnotation
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.storage.FileTrailNetworkByteStorage
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.trailNetwork.provider.TrailNetworkProvider
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.mapbox_engine.MapboxView
import pl.norririo.mapbox_engine.waitForStyle
import stubs.server.StubServer
import testing.HostActivity
import testing.waitFor

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class TrailNetworkRenderingTest {

    /**
     * Gives the engine fragment the MapboxView found under R.id.map_view in its own layout and a
     * style URL from the constructor. requireView means concreteMapView can be read only after the
     * fragment's view exists.
     */
    class TrailMapFragment(private val styleUrl: String) : MapboxEngineMapFragment() {
        override val concreteMapView: MapboxView get() = requireView().findViewById(R.id.map_view)
        override val defaultStyleUrl: String get() = styleUrl
    }

    private val server = StubServer()
    /**
     * JSON bodies are decoded with the shared commonJson settings through ContentNegotiation.
     */
    private val httpClient = HttpClient(OkHttp) { install(ContentNegotiation) { json(Serialization.commonJson) } }

    @After
    fun tearDown() {
        httpClient.close()
        server.close()
    }

    /**
     * Starts the block on the main dispatcher and polls until the Deferred completes, then returns
     * its value. getCompleted rethrows the block's exception if it failed; it is an experimental
     * API, hence the OptIn.
     */
    private fun <T> onMain(block: suspend CoroutineScope.() -> T): T {
        val result: Deferred<T> = CoroutineScope(Dispatchers.Main).async(block = block)
        waitFor { result.isCompleted }
        return result.getCompleted()
    }

    @Test
    fun theFetchedNetworkIsDrawnAsLinesByTypeAndItsAnnotationsShowFromTheirZoom() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fragment = TrailMapFragment("${server.baseUrl}/style.json")
        // commitNow attaches the fragment synchronously, so its view, and with it concreteMapView,
        // exists on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val engine: MapEngine<*> = onMain { fragment.concreteMapView.waitForEngine() }

        val storage = FileTrailNetworkByteStorage(activity)
        // Settings live in private SharedPreferences (mode 0) named "trailNetwork", next to the
        // byte file storage.
        val provider = TrailNetworkProvider(
            httpClient, storage, AndroidSettings(activity.getSharedPreferences("trailNetwork", 0))
        )
        // The refresh runs at a fixed instant, so the result does not depend on the clock. The
        // first component of its result is the network, and !! fails the test if it is missing.
        val network = runBlocking {
            provider.refresh("${server.baseUrl}/trail-network", Instant.parse("2024-05-01T10:00:00Z"))
        }.component1()!!
        // Non-empty stored bytes show that the fetched network was written through to storage.
        assertTrue(storage.get()!!.isNotEmpty())

        // The camera is placed at zoom 15 before rendering, so the network is drawn for that view.
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(LatLng.create(51.65095, 17.81095), 15.0, animate = false))
        fragment.renderer.render(network)
        val style: Style = onMain { fragment.concreteMapView.waitForMapboxMap().waitForStyle() }
        // Returns the features of the source trail_network_<layer>_source. A missing source or
        // feature collection gives an empty list, which lets waitFor keep polling until rendering
        // fills it.
        fun featuresOf(layer: String) =
            (style.getSource("trail_network_${layer}_source") as CustomGeometrySource?)?.features?.features().orEmpty()
        waitFor { featuresOf("above_dashed").isNotEmpty() }

        // the white casing (z-index 0) lies below, the red and the dashed blue lines above it
        fun colorsOf(layer: String) = featuresOf(layer).map { it.getStringProperty("color").uppercase() }.toSet()
        assertEquals(setOf("#FFFFFF"), colorsOf("below_normal"))
        assertEquals(setOf("#D32F2F"), colorsOf("above_normal"))
        // The dashed line carries a width property of exactly 3.
        assertEquals(3.0, featuresOf("above_dashed").first().getNumberProperty("width").toDouble(), 0.0)
        // These layer ids must be present in the style alongside the sources whose features are
        // checked above.
        assertTrue(style.layers.map { it.id }.containsAll(listOf("trail_network_below_normal", "trail_network_above_dotted")))

        // Moves the camera to the annotated point at the given zoom and polls until the number of
        // RenderAnnotation items inside cluster-tagged markers equals expected. Markers whose tag
        // is not a Cluster contribute nothing.
        fun annotationsAt(zoom: Double, expected: Int): List<RenderAnnotation> {
            engine.updateCamera(CameraPositionUpdate.ToPointZoom(LatLng.create(51.6247, 17.7735), zoom, animate = false))
            fun shown() = engine.getMarkers().mapNotNull { it.tag as? Cluster<*> }.flatMap { it.items }.filterIsInstance<RenderAnnotation>()
            waitFor { shown().size == expected }
            return shown()
        }
        // segment 103's annotation, every third point of its trace, shows from zoom 14 on
        val shown = annotationsAt(15.0, 2)
        assertEquals(2, shown.size)
        assertTrue(shown.all { it.trailAnnotation.segmentId.rawValue == 103 })
        // At zoom 12 the same place shows no annotations at all.
        assertEquals(emptyList<RenderAnnotation>(), annotationsAt(12.0, 0))
    }
}
