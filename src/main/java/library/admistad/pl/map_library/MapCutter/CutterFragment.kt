/*
 * Shows a map under a fixed frame image and turns the frame's visible corners into map
 * coordinates, which it can draw as a polygon and always passes, with the current zoom, to the
 * host activity. Settings go from Builder through the private newInstance into the argument Bundle
 * and are read back in onViewCreated and onMapReady. onCreate requires the host activity to
 * implement CallBack before any view exists. A corner reading runs from the camera-idle action
 * and, if enabled, from the button. Lifecycle events are forwarded to the ControlledMapView.
 */
package library.admistad.pl.map_library.MapCutter

import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolygonOptions

import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import library.admistad.pl.map_library.R

/**
 * Must be created through Builder so that the argument Bundle holds every key the lifecycle
 * methods read.
 */
class CutterFragment : Fragment(), OnMapReadyCallback {
    /**
     * Set in onCreateView, so touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mapView: ControlledMapView
    /**
     * Set in onCreate from the host activity and used by showAndSendPosition for every corner
     * report.
     */
    private lateinit var callBack: CallBack

    /**
     * Chooses what showAndSendPosition draws: NONE draws nothing, SINGLE clears the map first so
     * only the latest frame stays, and MULTIPLE keeps adding polygons.
     */
    enum class Drawing {
        NONE,
        SINGLE,
        MULTIPLE
    }

    interface CallBack {
        /**
         * The parameters come in the order nw, se, ne, sw, not clockwise, and showAndSendPosition
         * passes them in that order.
         */
        fun onCoordinatesChanged(nw: LatLng, se: LatLng, ne: LatLng, sw: LatLng)
        fun onCameraZoomChanged(zoom: Float)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_cutter, container, false) as View
        mapView = view.findViewById(R.id.map_view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The frame image comes from the DRAWABLE argument; Builder defaults it to cutter_frame.
        requireView().findViewById<ImageView>(R.id.square_image)
            .setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    requireArguments().getInt(DRAWABLE), null
                )
            )
        // The TINT_ON_MAP colour resource is resolved to a colour int and applied as a colour
        // filter on the frame.
        requireView().findViewById<ImageView>(R.id.square_image)
            .setColorFilter(
                ResourcesCompat.getColor(
                    resources,
                    requireArguments().getInt(TINT_ON_MAP),
                    null
                )
            )
        // The MapView contract needs onCreate to run before getMapAsync, and the saved state is
        // passed on.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
        // Re-reads the frame corners each time this idle action fires, so the callback follows the
        // user's panning and zooming.
        mapView.addOnMapCameraIdleAction({
            showAndSendPosition()
            false
        })

        // The button is wired only when SHOW_BUTTON is true; otherwise it is set to GONE so it
        // takes no layout space.
        if (requireArguments().getBoolean(SHOW_BUTTON))
            view.findViewById<Button>(R.id.show_position_button).setOnClickListener {
                showAndSendPosition()
            } else if (!requireArguments().getBoolean(SHOW_BUTTON)) {
            view.findViewById<Button>(R.id.show_position_button).visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is attached by onCreate, so the !! holds there; a host without CallBack
        // fails fast with a clearer message.
        val activity = getActivity()!!
        try {
            callBack = activity as CallBack
        } catch (e: ClassCastException) {
            throw Exception("Did the class implement CutterFragment.CallBack ?", e)
        }
    }

    override fun onMapReady(map: GoogleMap) {
        // Zoom is applied first and then the centre, as two separate camera moves.
        map.moveCamera(CameraUpdateFactory.zoomTo(requireArguments().getFloat(MAP_ZOOM)))
        map.moveCamera(
            CameraUpdateFactory.newLatLng(
                LatLng(
                    requireArguments().getDouble(LATITUDE),
                    requireArguments().getDouble(LONGITUDE)
                )
            )
        )
        // This literal is the same string as SW_LON; newInstance writes all four bound keys
        // together, so finding one means the other three are present.
        if (requireArguments().containsKey("SW_LON")) {
            val bounds = LatLngBounds(
                LatLng(
                    requireArguments().getDouble(SW_LAT),
                    requireArguments().getDouble(SW_LON)
                ),
                LatLng(
                    requireArguments().getDouble(NE_LAT),
                    requireArguments().getDouble(NE_LON)
                )
            )

            // Limits only the camera target (the map centre), not the area the user can see.
            map.setLatLngBoundsForCameraTarget(bounds)
        }
        // Zoom limits are applied only when Builder set them, because newInstance leaves out null
        // keys.
        if (requireArguments().containsKey(MAX_ZOOM_BLOCK)) {
            map.setMaxZoomPreference(requireArguments().getFloat(MAX_ZOOM_BLOCK))
        }
        if (requireArguments().containsKey(MIN_ZOOM_BLOCK)) {
            map.setMinZoomPreference(requireArguments().getFloat(MIN_ZOOM_BLOCK))
        }
    }

    /**
     * Lets the host change the zoom after creation; the move goes through runOnMap, not straight
     * to the map.
     */
    fun setZoom(zoom: Float) {
        mapView.runOnMap { it.moveCamera(CameraUpdateFactory.zoomTo(zoom)) }
    }

    private fun showAndSendPosition() {
        // getLocalVisibleRect gives the visible part in the image's own coordinates, and adding
        // the image's x/y offsets it into its parent. Example: x=100, y=200, fully visible 300x300
        // gives rect (0,0,300,300), so NW is at (100,200) and SE at (400,500).
        val rect = Rect()
        requireView().findViewById<ImageView>(R.id.square_image).getLocalVisibleRect(rect)
        // Each corner pixel is changed to a LatLng with the map's current projection, so the
        // result depends on the camera at call time.
        mapView.runOnMap {
            val NW = it.projection.fromScreenLocation(
                Point(
                    (requireView().findViewById<ImageView>(R.id.square_image).x + rect.left).toInt(),
                    (requireView().findViewById<ImageView>(R.id.square_image).y + rect.top).toInt()
                )
            )
            val SE = it.projection.fromScreenLocation(
                Point(
                    (requireView().findViewById<ImageView>(R.id.square_image).x + rect.right).toInt(),
                    (requireView().findViewById<ImageView>(R.id.square_image).y + rect.bottom).toInt()
                )
            )
            val NE = it.projection.fromScreenLocation(
                Point(
                    (requireView().findViewById<ImageView>(R.id.square_image).x + rect.right).toInt(),
                    (requireView().findViewById<ImageView>(R.id.square_image).y + rect.top).toInt()
                )
            )
            val SW = it.projection.fromScreenLocation(
                Point(
                    (requireView().findViewById<ImageView>(R.id.square_image).x + rect.left).toInt(),
                    (requireView().findViewById<ImageView>(R.id.square_image).y + rect.bottom).toInt()
                )
            )

            // getSerializable returns the Drawing stored by newInstance; this when has no else
            // branch, so a value that matches no case draws nothing.
            when (requireArguments().getSerializable(DRAW_SQUARE)) {
                Drawing.NONE -> {
                    //do nothing
                }
                Drawing.MULTIPLE -> {
                    val polygonOptions = PolygonOptions()
                    polygonOptions.add(NW)
                    polygonOptions.add(NE)
                    polygonOptions.add(SE)
                    polygonOptions.add(SW)
                    it.addPolygon(polygonOptions)
                }
                Drawing.SINGLE -> {
                    // GoogleMap.clear removes every marker, polyline and polygon, not only earlier
                    // frames.
                    it.clear()
                    val polygonOptions = PolygonOptions()
                    polygonOptions.add(NW)
                    polygonOptions.add(NE)
                    polygonOptions.add(SE)
                    polygonOptions.add(SW)
                    it.addPolygon(polygonOptions)
                }
            }
            // The report is sent for every Drawing mode, including NONE.
            callBack.onCoordinatesChanged(NW, SE, NE, SW)
            // The zoom is read after the corners, from the same map instance.
            callBack.onCameraZoomChanged(it.cameraPosition.zoom)
        }
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    /**
     * The map view is destroyed with the fragment's view, since onCreateView builds a new one each
     * time.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    /**
     * The Bundle keys shared by newInstance and the lifecycle methods; TAG is public.
     */
    companion object {
        const val TAG = "CutterFragment"
        private const val LATITUDE = "latitude"
        private const val LONGITUDE = "longitude"
        private const val MAP_ZOOM = "mapZoom"
        private const val TINT_ON_MAP = "tintOnMap"
        private const val SW_LAT = "SW_LAT"
        private const val SW_LON = "SW_LON"
        private const val NE_LAT = "NE_LAT"
        private const val NE_LON = "NE_LON"
        private const val MAX_ZOOM_BLOCK = "MAX_ZOOM_BLOCK"
        private const val MIN_ZOOM_BLOCK = "MIN_ZOOM_BLOCK"
        private const val DRAWABLE = "drawable"
        private const val DRAW_SQUARE = "drawSquare"
        private const val SHOW_BUTTON = "showButton"

        /**
         * Private, so Builder.build is the only way in; note that longitude comes before latitude
         * here.
         */
        private fun newInstance(
            drawable: Int,
            tintOnDrawable: Int,
            drawSquare: Drawing,
            longitude: Double,
            latitude: Double,
            mapZoom: Float,
            showButton: Boolean,
            mapBounds: LatLngBounds?,
            maxZoomBlock: Float?,
            minZoomBlock: Float?
        ): CutterFragment {
            val args = Bundle()
            args.putInt(DRAWABLE, drawable)
            args.putInt(TINT_ON_MAP, tintOnDrawable)
            args.putSerializable(DRAW_SQUARE, drawSquare)
            args.putDouble(LATITUDE, latitude)
            args.putDouble(LONGITUDE, longitude)
            args.putFloat(MAP_ZOOM, mapZoom)
            args.putBoolean(SHOW_BUTTON, showButton)
            // Bounds are split into four doubles because onMapReady rebuilds LatLngBounds from
            // them.
            if (mapBounds != null) {
                args.putDouble(SW_LAT, mapBounds.southwest.latitude)
                args.putDouble(SW_LON, mapBounds.southwest.longitude)
                args.putDouble(NE_LAT, mapBounds.northeast.latitude)
                args.putDouble(NE_LON, mapBounds.northeast.longitude)
            }
            // Null limits leave their keys unset, which is what the containsKey checks in
            // onMapReady test for.
            maxZoomBlock?.let { args.putFloat(MAX_ZOOM_BLOCK, maxZoomBlock) }
            minZoomBlock?.let { args.putFloat(MIN_ZOOM_BLOCK, minZoomBlock) }

            val fragment = CutterFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The centre is required; the defaults are the cutter_frame drawable, the default tint, no
     * drawing, zoom 11, a hidden button and no bounds or zoom limits.
     */
    class Builder(private val latitude: Double, private val longitude: Double) {
        @DrawableRes
        private var drawableRes: Int = R.drawable.cutter_frame

        @ColorRes
        private var tintOnDrawable: Int = R.color.def_tint_on_drawable
        private var drawSquareOnMap: Drawing = Drawing.NONE
        private var mapZoom: Float = 11F
        private var showButton: Boolean = false
        private var bounds: LatLngBounds? = null
        private var maxZoomBlock: Float? = null
        private var minZoomBlock: Float? = null

        fun drawable(@DrawableRes drawable: Int): Builder {
            drawableRes = drawable
            return this
        }

        fun mapBounds(bounds: LatLngBounds): Builder {
            this.bounds = bounds
            return this
        }

        /**
         * Returns the same Builder, like the other setters, so calls can be chained.
         */
        fun maxZoomBlock(zoom: Float) = this.also { this.maxZoomBlock = zoom }

        fun minZoomBlock(zoom: Float) = this.also { this.minZoomBlock = zoom }

        fun tintOnDrawable(@ColorRes tintOnDrawable: Int): Builder {
            this.tintOnDrawable = tintOnDrawable
            return this
        }

        fun drawSquareOnMap(drawSquareOnMap: Drawing): Builder {
            this.drawSquareOnMap = drawSquareOnMap
            return this
        }

        fun mapZoom(mapZoom: Float): Builder {
            this.mapZoom = mapZoom
            return this
        }

        fun showButton(showButton: Boolean): Builder {
            this.showButton = showButton
            return this
        }

        /**
         * Passes the fields in newInstance's parameter order, longitude before latitude.
         */
        fun build(): CutterFragment = newInstance(
            drawableRes, tintOnDrawable, drawSquareOnMap, longitude, latitude, mapZoom, showButton,
            bounds, maxZoomBlock, minZoomBlock
        )
    }
}
