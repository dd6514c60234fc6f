/*
 * Exercises ControlledMapView under Robolectric through the pieces built on it: clustered points
 * from PoiCreator, a cloud pinned to a map point, the LayerPicker dialog and the LocationButton.
 * Most tests attach the shared map view at a fixed size through openMap and capture the GoogleMap
 * handed to runOnMap, so assertions read the camera and map type straight from it. Touches are
 * simulated by projecting a LatLng to screen pixels and dispatching a DOWN/UP pair there. Every
 * step that posts work is followed by idle(), so map and view callbacks have run before the next
 * assertion.
 */
package library.admistad.pl.map_library

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import library.admistad.pl.map_library.LayerPicker.Dialog.DialogProvider
import library.admistad.pl.map_library.LayerPicker.LayerPicker
import library.admistad.pl.map_library.LayerPicker.OnTileChangeListener
import library.admistad.pl.map_library.LayerPicker.Tile.Tile
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import io.reactivex.subjects.PublishSubject
import kotlin.math.PI
import kotlin.math.sin
import library.admistad.pl.map_library.LocationButton.LocationButton
import library.admistad.pl.map_library.LocationButton.LocationButtonState
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import pl.norririo.library.location_provider_library.location.LocationState
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import library.admistad.pl.map_library.Cloud.BaseCloudView
import library.admistad.pl.map_library.Clustering.AbstractClusterInfoAdapter
import library.admistad.pl.map_library.Clustering.Cluster
import library.admistad.pl.map_library.Clustering.ClusterItem
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import library.admistad.pl.map_library.LayerPicker.Tile.DefaultTileFactory
import library.admistad.pl.map_library.Poi.PoiCreator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.HostActivity

/** The admistad map view as the waste-collection and smog maps join it: a PoiCreator over a ControlledMapView. */
@RunWith(RobolectricTestRunner::class)
class ControlledMapViewTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own set-up
     * activity and a map view made with an empty attribute set.
     */
    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    private val mapView = ControlledMapView(activity, Robolectric.buildAttributeSet().build())
    /**
     * Assigned inside runOnMap callbacks, in openMap and in the layer picker test; reading it
     * before one of those has run throws UninitializedPropertyAccessException.
     */
    private lateinit var map: GoogleMap

    /**
     * Minimal ClusterItem: its position comes from the constructor and its title is the name,
     * which is what the click assertions compare. It has no snippet.
     */
    private class Place(override val latitude: Double, override val longitude: Double, val name: String) : ClusterItem {
        override fun getTitle() = name
        override fun getSnippet(): String? = null
    }

    /**
     * Runs the tasks queued on the main looper, so callbacks posted by the map, the clusterer and
     * the views have executed before the test reads any state.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Lays out the shared map view at 1024×1024 so the projection has a real viewport. It idles
     * once so layout completes before the map is requested, then idles again so the runOnMap block
     * runs. That block stores the map and centres the camera on (51.65, 17.81) at the given zoom,
     * with zero tilt and bearing.
     */
    private fun openMap(zoom: Float) {
        activity.setContentView(FrameLayout(activity).apply { addView(mapView, 1024, 1024) })
        idle()
        // The callback does nothing; the map instance is taken through runOnMap on the next line
        // instead.
        mapView.getMapAsync { }
        mapView.runOnMap {
            map = it
            it.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(LatLng(51.65, 17.81), zoom, 0f, 0f)))
        }
        idle()
    }

    /**
     * Converts the LatLng to a pixel with the map's current projection and sends DOWN then UP at
     * that pixel, with equal times and no movement in between. It needs map, so openMap or an
     * equivalent capture must run first; the closing idle lets the click listeners fire before the
     * caller asserts.
     */
    private fun tap(at: LatLng) {
        val point = map.projection.toScreenLocation(at)
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, point.x.toFloat(), point.y.toFloat(), 0))
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, point.x.toFloat(), point.y.toFloat(), 0))
        idle()
    }

    @Test
    fun nearItemsAreOneClusterThatSplitsWhenClickedAndItsItemsAreClickable() {
        openMap(zoom = 12f)
        // The near places are 0.01° of longitude apart and lie around the camera centre at 17.81;
        // D lies 0.085° east of the nearest of them. At zoom 12 that gap keeps D apart from the
        // other three.
        val near = listOf(Place(51.65, 17.795, "A"), Place(51.65, 17.805, "B"), Place(51.65, 17.815, "C"))
        val far = Place(51.65, 17.90, "D")
        val clickedItems = mutableListOf<String>()
        val clusters = mutableListOf<Cluster<Place>>()
        // The adapter supplies no custom info window or contents; it exists only because
        // PoiCreator requires one.
        val adapter = object : AbstractClusterInfoAdapter<Place>(activity) {
            override fun getInfoWindow(marker: Marker, itemFromMarker: Place?): View? = null
            override fun getInfoContents(marker: Marker, itemFromMarker: Place?): View? = null
        }
        // Records each clicked item's name in click order, so the later assertion can check both
        // which markers were hit and their sequence.
        val poiCreator = PoiCreator(mapView, activity, adapter, onClusterItemClickListener = { place: Place ->
            clickedItems += place.name
            true
        })
        // Assigning items starts the clustering. The idle lets the markers reach the map before
        // the first tap.
        poiCreator.items = near + far
        idle()

        // D's own marker is hit here, so only the item listener fires and no cluster is recorded.
        tap(far.let { LatLng(it.latitude, it.longitude) })
        assertEquals(listOf("D"), clickedItems)

        // The cluster of the three near places: its click zooms in on it (the default), and it splits
        val clusterClick = poiCreator.clusterClickListener
        poiCreator.clusterClickListener = { clusters += it; clusterClick(it) }
        // Tapping the middle near place's position hits the cluster marker. The wrapper records
        // the cluster, and its items keep the A, B, C order given in near.
        tap(LatLng(51.65, 17.805))
        assertEquals(listOf("A", "B", "C"), clusters.single().items.map { it.name })
        // The default cluster action moved the camera from zoom 12 to 14.
        assertEquals(14f, map.cameraPosition.zoom, 0.01f)
        // After two zoom levels the near places are four times farther apart on screen and get
        // separate markers. C's tap therefore reaches the item listener and appends "C" after the
        // earlier "D".
        tap(LatLng(51.65, 17.815))
        assertEquals(listOf("D", "C"), clickedItems)
    }

    @Test
    fun cloudFollowsItsPointWhenTheCameraMoves() {
        openMap(zoom = 14f)
        val townHall = LatLng(51.6545, 17.8066)
        // The cloud's view has a minimum size of 40×20, which the +20 offsets in pointedAt rely
        // on.
        val cloud = object : BaseCloudView<View>(mapView) {
            override fun createView() = View(activity).apply { minimumWidth = 40; minimumHeight = 20 }
        }
        mapView.showCloud(townHall, cloud)
        idle()
        // Takes the most recently added child of cloudContainer as the cloud's view, since
        // showCloud has just run.
        val view = mapView.cloudContainer.getChildAt(mapView.cloudContainer.childCount - 1)
        // Converts the view's translation back to the point it marks. The x offset is half of the
        // 40 px minimum width and the y offset is the full 20 px minimum height, so the anchor is
        // the bottom centre of the view.
        fun pointedAt() = Pair(view.translationX + 20, view.translationY + 20)

        // Moves the camera away from the cloud's point. The assertion after the idle only holds if
        // the cloud's translation was recomputed from the new projection.
        mapView.runOnMap { it.moveCamera(CameraUpdateFactory.newLatLng(LatLng(51.66, 17.82))) }
        idle()
        val now = map.projection.toScreenLocation(townHall)
        assertEquals(Pair(now.x.toFloat(), now.y.toFloat()), pointedAt())

        // Removing the cloud detaches its view, so indexOfChild reports -1 for it.
        mapView.removeLastCloud()
        assertEquals(-1, mapView.cloudContainer.indexOfChild(view))
    }

    /** A screen with a layer picker: PickerDialogFragment asks its host for the picker's dialog. */
    class PickerHostActivity : FragmentActivity(), DialogProvider {
        /**
         * Set by the test after the activity is created. The dialog getter reads it on each call
         * and builds a new Dialog from picker.dialogBuildier each time, so the picker must be
         * assigned before the picker's dialog fragment asks for a dialog.
         */
        lateinit var picker: LayerPicker
        override val dialog: Dialog get() = picker.dialogBuildier.build()
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme has to be applied before super.onCreate, so the window and the views the
            // dialog inflates use a MaterialComponents theme.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * Searches the view tree depth-first, children in index order, for the first RadioButton whose
     * text equals the label. It returns null when none matches or when a leaf is not a
     * RadioButton.
     */
    private fun View.radio(text: String): RadioButton? = when (this) {
        is RadioButton -> takeIf { it.text == text }
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).radio(text) }
        else -> null
    }

    @Test
    fun theLayerPickerSwitchesTheBaseMapAndTheSavedOneIsRestored() {
        // This test needs its own host, one that implements DialogProvider, so it builds a
        // separate map view. It captures the map without moving the camera.
        val host = Robolectric.buildActivity(PickerHostActivity::class.java).setup().get()
        val mapView = ControlledMapView(host, Robolectric.buildAttributeSet().build())
        host.setContentView(FrameLayout(host).apply { addView(mapView, 1024, 1024) })
        idle()
        mapView.getMapAsync { }
        mapView.runOnMap { map = it }
        idle()
        // The picker keeps the chosen base map under the files directory path it is given. The
        // second construction below reads that saved choice back.
        host.picker = LayerPicker(host, mapView, host.supportFragmentManager, host.filesDir.path)
        val picked = mutableListOf<String>()
        host.picker.listener = object : OnTileChangeListener {
            override fun onTileChange(tile: Tile) { picked += tile.name }
        }
        // The satellite tile's display name serves twice: as the radio button's text to find and
        // as the name the listener should report.
        val satellite = DefaultTileFactory.getSatellite(host)

        // invoke shows the picker's dialog. After the idle, ShadowDialog.getLatestDialog returns
        // that dialog.
        host.picker.invoke()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.window!!.decorView.radio(satellite)!!.performClick()
        // android.R.id.button1 is the positive button of the alert dialog, which confirms the
        // selected radio button.
        dialog.findViewById<Button>(android.R.id.button1).performClick()
        idle()
        assertEquals(listOf(satellite), picked)
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType)
        assertFalse(dialog.isShowing)

        // the next map screen opens on the saved base map
        map.mapType = GoogleMap.MAP_TYPE_NORMAL
        // A fresh picker that is never invoked still applies the saved satellite choice. The map
        // type was reset to normal just before, so only this restore can have changed it back.
        LayerPicker(host, mapView, host.supportFragmentManager, host.filesDir.path)
        idle()
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType)
    }

    @Test
    fun theLocationButtonFollowsTheUserThenTurnsTheMapWithTheCompassThenStops() {
        openMap(zoom = 12f)
        val sensorManager = activity.getSystemService(SensorManager::class.java)
        // A rotation-vector sensor is registered with the shadow SensorManager before the button
        // starts, so the compass mode has a sensor to listen to.
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR).also { shadowOf(sensorManager).addSensor(it) }
        val button = LocationButton(activity)
        val locations = PublishSubject.create<LocationState>()
        // The location source is a subject the test controls, so locations arrive exactly when
        // onNext is called.
        button.initialize(mapView) { locations }

        // The first click moves the button to following. The location pushed afterwards centres
        // the camera on it at zoom 15.
        button.performClick()
        locations.onNext(LocationState.Success(Location("gps").apply { latitude = 51.66; longitude = 17.82 }))
        idle()
        assertEquals(LocationButtonState.FOLLOW_LOCATION, button.currentState)
        assertEquals(LatLng(51.66, 17.82), map.cameraPosition.target)
        assertEquals(15f, map.cameraPosition.zoom, 0f)

        // The second click switches from following to the compass mode.
        button.performClick()
        idle()
        assertEquals(LocationButtonState.COMPASS, button.currentState)
        // the device turned a quarter clockwise from north
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(sensor, floatArrayOf(0f, 0f, sin(-PI / 4).toFloat())).build()
        )
        idle()
        // A rotation vector's z component is sin(θ/2) for a turn θ about the device's z axis. Here
        // z = sin(−π/4) ≈ −0.707, so θ = −π/2, and the map's bearing becomes 90°.
        assertEquals(90f, map.cameraPosition.bearing, 0.01f)

        // The third click ends compass mode: the state returns to IDLE and compassManager no
        // longer listens to the sensor manager.
        button.performClick()
        idle()
        assertEquals(LocationButtonState.IDLE, button.currentState)
        assertFalse(shadowOf(sensorManager).hasListener(button.compassManager))
    }
}
