/*
 * Turns an ImageButton into a map location control that cycles through idle, follow-location and
 * compass modes. A first click subscribes to the location stream given to initialize. The first
 * successful fix hands clicks to changeToNextState and moves to the next enabled mode, and each
 * later fix drives the camera according to currentState. Compass mode registers the compass
 * manager and launches a coroutine on scope with the map. Idle disposes the subscription,
 * unregisters the compass and restores the first-click behaviour, and a user drag of the map or a
 * failed location state returns the button to idle.
 */
package library.admistad.pl.map_library.LocationButton

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageButton

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import library.admistad.pl.map_library.R

import pl.norririo.library.compass_view.provider.CompassManager
import pl.norririo.library.location_provider_library.location.LocationState

/**
 * Clicks do nothing until initialize is called, because no click listener is set before then;
 * while mapView is null, map calls are skipped.
 */
open class LocationButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageButton(context, attrs, defStyleAttr) {

    /** Animation */
    private val cameraAnimationTime = 700
    /** Compass **/
    internal val scope = LocationButtonScopeClosure()
    /**
     * Built lazily from the context and this button, so the manager is created on first use, which
     * may be the unregisterCompass call in onIdle rather than registerCompass.
     */
    internal val compassManager: CompassManager by lazy(LocationButtonCompassManagerClosure2(context, this))
    /** Zoom **/
    var zoomForFirstSuccessfulLocation = 15f
    /** Map **/
    private var mapView: ControlledMapView? = null
    private var locationStreamProvider: (() -> Observable<LocationState>)? = null
    /** Button states **/
    private val enabledStates = mutableSetOf(
        LocationButtonState.IDLE, LocationButtonState.FOLLOW_LOCATION, LocationButtonState.COMPASS
    )
    var currentState = enabledStates.first()
    /**
     * True once a successful fix has handed clicks to changeToNextState; it keeps
     * enableStateChanges and disableStateChanges from running twice.
     */
    private var stateChangesEnabled = false
    /**
     * Set before the compass-mode camera animation; the compass collector skips moveCamera while
     * it is true.
     */
    internal var isAnimating = false
    /** First go flags **/
    private var firstSuccessLocationSinceButtonClicked = true
    /** Disposables **/
    private var locationDisposable: Disposable? = null
    private var compassDisposable: Disposable? = null
    /** Colors & drawables **/
    private val normalBackgroundColor: Int
    private val normalTintColor: Int
    private val locationBackgroundColor: Int
    private val locationTintColor: Int
    private val compassBackgroundColor: Int
    private val compassTintColor: Int
    private val autoEnableMyLocation: Boolean
    private val idleDrawable: Drawable
    private val compassDrawable: Drawable
    private val followLocationDrawable: Drawable

    /**
     * Maps each mode to its successor: IDLE to FOLLOW_LOCATION to COMPASS and back to IDLE.
     * Subclasses may override it, but every mode that getNextState reaches needs an entry, or its
     * !! throws.
     */
    open val stateSequence = listOf(
        LocationButtonSequence(
            LocationButtonState.IDLE to LocationButtonState.FOLLOW_LOCATION
        ), LocationButtonSequence(
            LocationButtonState.FOLLOW_LOCATION to LocationButtonState.COMPASS
        ), LocationButtonSequence(
            LocationButtonState.COMPASS to LocationButtonState.IDLE
        )
    )

    init {
        // Colors missing from XML fall back to white, green, yellow, and transparent for the
        // compass tint.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LocationButton)

        try {
            normalBackgroundColor = typedArray.getColor(
                R.styleable.LocationButton_buttonNormalBackground, Color.WHITE
            )
            normalTintColor = typedArray.getColor(
                R.styleable.LocationButton_buttonNormalTint, Color.WHITE
            )
            locationBackgroundColor = typedArray.getColor(
                R.styleable.LocationButton_buttonLocationBackground, Color.GREEN
            )
            locationTintColor = typedArray.getColor(
                R.styleable.LocationButton_buttonLocationTint, Color.GREEN
            )
            compassBackgroundColor = typedArray.getColor(
                R.styleable.LocationButton_buttonCompassBackground, Color.YELLOW
            )
            compassTintColor = typedArray.getColor(
                R.styleable.LocationButton_buttonCompassTint, Color.TRANSPARENT
            )
            autoEnableMyLocation = typedArray.getBoolean(
                R.styleable.LocationButton_autoEnableGoogleMyLocation, true
            )
            // Without XML drawables the library icons are used, and follow mode reuses the idle
            // drawable.
            idleDrawable = typedArray.getDrawable(R.styleable.LocationButton_buttonImageSource)
                ?: ContextCompat.getDrawable(context, R.drawable.ic_my_location)!!
            compassDrawable = typedArray.getDrawable(R.styleable.LocationButton_compassImageSource)
                ?: ContextCompat.getDrawable(context, R.drawable.compass_arrow)!!
            followLocationDrawable = typedArray.getDrawable(
                R.styleable.LocationButton_followLocationImageSource
            ) ?: idleDrawable

            backgroundTintList = ColorStateList.valueOf(normalBackgroundColor)
            setImageDrawable(idleDrawable)
        } finally {
            // The finally block releases the TypedArray even if reading an attribute throws.
            typedArray.recycle()
        }
    }

    fun initialize(
        mapView: ControlledMapView, locationStreamProvider: () -> Observable<LocationState>
    ) {
        this.mapView = mapView
        this.locationStreamProvider = locationStreamProvider

        // Until a first successful fix, every click restarts the location subscription.
        this.setOnClickListener {
            tryToPrepareButton(locationStreamProvider)
        }

        mapView.addOnMapCameraMoveAction(onMapCameraMoveAction = {
            it.setOnCameraMoveStartedListener { reason ->
                if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    setState(LocationButtonState.IDLE)
                }
            }

            false
        })
    }

    private fun tryToPrepareButton(
        locationStreamProvider: (() -> Observable<LocationState>)?
    ) {
        // Disposing the earlier subscription keeps repeated clicks from stacking location streams.
        locationDisposable?.dispose()
        // Results are handled on the main thread because the handler changes the view and calls
        // the map.
        locationDisposable = locationStreamProvider?.invoke()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { state ->
                when (state) {
                    is LocationState.Success -> {
                        // autoEnableGoogleMyLocation defaults to true; the map closure runs on
                        // every success, not only the first.
                        if (autoEnableMyLocation) {
                            mapView?.runOnMap(LocationButtonTryToPrepareButtonClosure1x1)
                        }
                        // Order matters: enabling first moves IDLE to the next enabled mode, so
                        // resolveSuccessLocation already sees FOLLOW_LOCATION or COMPASS and moves
                        // the camera to this same fix.
                        enableStateChanges()
                        resolveSuccessLocation(state)
                    }
                    else -> reactOnNotSuccesLocationState(state)
                }
            }
    }

    private fun enableStateChanges() {
        // Later successes return here, so only the first fix advances the mode.
        if (stateChangesEnabled) return
        stateChangesEnabled = true
        changeToNextState()
        // From now on clicks only cycle modes, while the existing subscription keeps delivering
        // fixes.
        setOnClickListener { changeToNextState() }
    }

    private fun disableStateChanges() {
        if (!stateChangesEnabled) return
        // The flag is cleared before setState, so the nested onIdle call returns at the guard
        // above instead of recursing.
        stateChangesEnabled = false
        setState(LocationButtonState.IDLE)
        setOnClickListener { tryToPrepareButton(locationStreamProvider) }
    }

    private fun resolveSuccessLocation(state: LocationState.Success) {
        when (currentState) {
            LocationButtonState.FOLLOW_LOCATION -> {
                mapView?.runOnMap {
                    val update = when {
                        // For example, with the default 15f the first fix centres the map and
                        // zooms to 15, and later fixes only pan.
                        firstSuccessLocationSinceButtonClicked -> {
                            firstSuccessLocationSinceButtonClicked = false
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(
                                    state.location.latitude, state.location.longitude
                                ),
                                zoomForFirstSuccessfulLocation
                            )
                        }
                        else -> {
                            CameraUpdateFactory.newLatLng(
                                LatLng(
                                    state.location.latitude, state.location.longitude
                                )
                            )
                        }
                    }
                    it.animateCamera(update, cameraAnimationTime, null)
                }
            }
            LocationButtonState.COMPASS -> {
                mapView?.runOnMap {
                    // The animation callback receives this button, and the flag holds off the
                    // compass collector meanwhile.
                    isAnimating = true
                    it.animateCamera(
                        CameraUpdateFactory.newLatLng(
                            LatLng(
                                state.location.latitude, state.location.longitude
                            )
                        ), cameraAnimationTime, LocationButtonResolveSuccessLocationClosure2x1(this@LocationButton)
                    )
                }
            }
            else -> {
            }
        }
    }

    /**
     * Removing the current mode leaves currentState unchanged; the cycle only skips it afterwards.
     */
    fun disableState(state: LocationButtonState) {
        enabledStates.remove(state)
    }

    fun enableState(state: LocationButtonState) {
        enabledStates.add(state)
    }

    /**
     * Throws when enabledStates is empty.
     */
    open fun changeToNextState() {
        val nextState = getNextState(currentState)
            ?: throw IllegalArgumentException("THERE WAS NO NEXT STATE TO CHANGE!")
        setState(nextState)
    }

    /**
     * currentState is set before the handler runs, so the handlers and resolveSuccessLocation read
     * the new mode.
     */
    fun setState(state: LocationButtonState) {
        currentState = state
        when (state) {
            LocationButtonState.IDLE -> onIdle()
            LocationButtonState.FOLLOW_LOCATION -> onFollowLocation()
            LocationButtonState.COMPASS -> onCompass()
        }
    }

    protected open fun onIdle() {
        // Re-arms the zoom, so the next following session zooms in again.
        firstSuccessLocationSinceButtonClicked = true
        backgroundTintList = ColorStateList.valueOf(normalBackgroundColor)
        // Together with disableStateChanges, this returns clicks to re-subscribing.
        locationDisposable?.dispose()
        unregisterCompass()
        setImageDrawable(idleDrawable)
        disableStateChanges()
        imageTintList = ColorStateList.valueOf(normalTintColor)
    }

    protected open fun onFollowLocation() {
        mapView?.runOnMap(LocationButtonOnFollowLocationClosure)
        backgroundTintList = ColorStateList.valueOf(locationBackgroundColor)
        unregisterCompass()
        setImageDrawable(followLocationDrawable)
        imageTintList = ColorStateList.valueOf(locationTintColor)
    }

    protected open fun onCompass() {
        backgroundTintList = ColorStateList.valueOf(compassBackgroundColor)

        setImageDrawable(compassDrawable)
        // Transparent means no tint: the tint list is cleared, so the compass drawable keeps its
        // own colors.
        if (compassTintColor == Color.TRANSPARENT) {
            ImageViewCompat.setImageTintList(this, null)
        } else {
            imageTintList = ColorStateList.valueOf(compassTintColor)
        }

        registerCompass()
        compassDisposable?.dispose()

        // The coroutine is bound to scope, which onDetachedFromWindow cancels.
        mapView?.runOnMap { googleMap ->
            scope.launch(block = LocationButtonOnCompassClosure1x1(this@LocationButton, googleMap))
        }
    }

    private fun registerCompass() {
        compassManager.register()
    }

    private fun unregisterCompass() {
        compassDisposable?.dispose()
        compassManager.unregister()
        // Undoes the rotation that the compass collector applies to the button.
        rotation = 0f
    }

    protected open fun reactOnNotSuccesLocationState(state: LocationState) {
        @StringRes val stateStringId = when (state) {
            LocationState.PermissionDenied -> R.string.location_permission_denied
            LocationState.Disabled -> R.string.location_disabled
            LocationState.Error -> R.string.location_disabled
            else -> R.string.location_disabled
        }
        // Every non-success state, permission denied included, resets to IDLE, which also disposes
        // the subscription.
        setState(LocationButtonState.IDLE)
    }

    /**
     * Walks stateSequence until it finds an enabled successor. For example, with enabledStates
     * {IDLE, COMPASS}, starting from IDLE: FOLLOW_LOCATION is disabled, so the call recurses from
     * it and returns COMPASS.
     */
    private fun getNextState(state: LocationButtonState): LocationButtonState? {
        if (enabledStates.isEmpty()) return null

        val nextState = stateSequence.firstOrNull { it.state == state }!!.nextState
        return if (enabledStates.contains(nextState)) {
            return nextState
        } else {
            getNextState(nextState)
        }
    }

    /**
     * Releases the location subscription, the compass and the coroutine scope when the view leaves
     * the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        locationDisposable?.dispose()
        unregisterCompass()
        scope.cancel()
    }
}
