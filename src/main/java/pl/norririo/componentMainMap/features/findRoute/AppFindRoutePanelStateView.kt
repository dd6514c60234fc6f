/*
 * Shows a route-search status panel that switches between loading, error and success views, and on
 * success lets the user pick a walking or bike route type. A caller pushes a FindRoutePanelState
 * into render, and each branch sets the visibility of the text, progress indicator, action button
 * and type row. User actions go back out through three callback properties. The select and
 * unselect helpers keep one type button highlighted at a time and write that route's duration and
 * distance into the status text.
 */
package pl.norririo.componentMainMap.features.findRoute

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.componentMainMap.R
import pl.norririo.library.findRoutePanelUiLibrary.databinding.FindRoutePanelStatusViewBinding
import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelState
import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelStateView
import pl.norririo.library.findRoutePanelUiLibrary.status.FoundRouteInfo
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.view_utils_library.getAttrColorRes
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setTextColorAttrResource
import pl.norririo.library.view_utils_library.setTextColorResource
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView
import routing.core.type.RouteType
import kotlin.time.Duration

/**
 * Built in code with only a Context. It inflates its own layout, so it needs no XML attributes.
 */
class AppFindRoutePanelStateView(context: Context) : ConstraintLayout(context, null),
    FindRoutePanelStateView {

    /**
     * The host assigns these three callbacks. The defaults do nothing, so taps before assignment
     * are ignored.
     */
    override var onReadyClicked: () -> Unit = {}
    override var onRetryClicked: () -> Unit = {}
    override var onNavigationTypeChanged: (RouteType) -> Unit = {}

    /**
     * Assigned once in init and used by every render and selection helper.
     */
    private val binding: FindRoutePanelStatusViewBinding

    override val view: View
        get() = binding.root

    init {
        // Inflation must come first, because bind looks up the child views by ID and would fail if
        // they were not yet attached.
        layoutInflater.inflate(R.layout.find_route_panel_status_view, this, true)
        // The binding is bound to this layout itself, so view returns this panel.
        binding = FindRoutePanelStatusViewBinding.bind(this)
    }

    /**
     * Every branch sets the visibility of stateText, stateButton, stateProgress and typesLayout,
     * so no view from an earlier state stays on screen. The button's click action is reassigned
     * per state: retry on Error, ready on Success.
     */
    override fun render(state: FindRoutePanelState) {
        when (state) {
            is FindRoutePanelState.Error -> {
                binding.stateText.text = state.errorText.getText(context)
                binding.stateButton.text = state.retryText.getText(context)
                // The listener is reattached on each Error render, so the button triggers retry
                // rather than the ready action left by an earlier Success.
                binding.stateButton.onClick { onRetryClicked?.invoke() }
                binding.stateText.showView()
                binding.stateButton.showView()
                binding.stateProgress.hideView()
                binding.typesLayout.hideView()
            }

            is FindRoutePanelState.Loading -> {
                // Loading leaves the button's old listener in place, but the button is hidden, so
                // it cannot be tapped.
                binding.stateText.text = state.loadingText.getText(context)
                binding.stateText.showView()
                binding.stateProgress.showView()
                binding.stateButton.hideView()
                binding.typesLayout.hideView()
            }

            is FindRoutePanelState.Success -> {
                // The status text is not set here; selectCurrentType below fills it with the
                // selected route's duration and distance.
                binding.stateButton.onClick { onReadyClicked?.invoke() }
                binding.stateButton.text = state.readyText.getText(context)
                binding.stateButton.showView()
                binding.stateProgress.hideView()
                binding.stateText.showView()

                // Reduces the found routes to their types to decide which buttons appear. For
                // example, allTypes with FOOT and TRIP_BIKE makes isWalk and isCityBike true and
                // the other three false.
                val routesList = state.allTypes.map { it.navigationType }
                val isTouristBike = routesList.contains(RouteType.TREKKING_BIKE)
                // The city button covers two route types, so it shows when either BIKE or
                // TRIP_BIKE was found.
                val isCityBike = routesList.contains(RouteType.BIKE) || routesList.contains(RouteType.TRIP_BIKE)
                val isTerrainBike = routesList.contains(RouteType.MTB_BIKE)
                val isRoadBike = routesList.contains(RouteType.ROAD)
                val isWalk = routesList.contains(RouteType.FOOT)

                binding.walkType.setVisibilityBoolean(isWalk)
                binding.bikeTourist.setVisibilityBoolean(isTouristBike)
                binding.bikeCity.setVisibilityBoolean(isCityBike)
                binding.bikeTerrain.setVisibilityBoolean(isTerrainBike)
                binding.bikeRoad.setVisibilityBoolean(isRoadBike)

                binding.typesLayout.showView()

                // Runs after the visibility calls so that, for a selected type with no button, its
                // else branch can hide all five buttons that were just shown.
                selectCurrentType(state.selectedType)

                // Gives each found route's button a listener that captures that route's own
                // distance and duration. A tap then highlights it locally right after notifying
                // the host, without waiting for a new state.
                state.allTypes.forEach { foundRouteInfo ->
                    when (foundRouteInfo.navigationType) {
                        RouteType.FOOT -> {
                            binding.walkType.onClick {
                                onNavigationTypeChanged?.invoke(RouteType.FOOT)
                                selectWalk(foundRouteInfo.distance, foundRouteInfo.duration)
                            }
                        }

                        RouteType.BIKE -> {
                            binding.bikeCity.onClick {
                                onNavigationTypeChanged?.invoke(RouteType.BIKE)
                                selectCityBike(foundRouteInfo.distance, foundRouteInfo.duration)
                            }
                        }

                        RouteType.MTB_BIKE -> {
                            binding.bikeTerrain.onClick {
                                onNavigationTypeChanged?.invoke(RouteType.MTB_BIKE)
                                selectMtbBike(foundRouteInfo.distance, foundRouteInfo.duration)
                            }
                        }

                        RouteType.TREKKING_BIKE -> {
                            binding.bikeTourist.onClick {
                                onNavigationTypeChanged?.invoke(RouteType.TREKKING_BIKE)
                                selectTouristBike(foundRouteInfo.distance, foundRouteInfo.duration)
                            }
                        }

                        RouteType.ROAD -> {
                            binding.bikeRoad.onClick {
                                onNavigationTypeChanged?.invoke(RouteType.ROAD)
                                selectRoadBike(foundRouteInfo.distance, foundRouteInfo.duration)
                            }
                        }

                        // Trip bike routes are served by the city bike button
                        RouteType.TRIP_BIKE -> {
                            binding.bikeCity.onClick {
                                // The host is told BIKE, not TRIP_BIKE, while the text shows the
                                // trip route's own distance and duration.
                                onNavigationTypeChanged?.invoke(RouteType.BIKE)
                                selectCityBike(foundRouteInfo.distance, foundRouteInfo.duration)
                            }
                        }

                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Highlights the button matching the state's selected route and shows its numbers. BIKE and
     * TRIP_BIKE share the city button. Any other type hides every type button.
     */
    private fun selectCurrentType(foundRouteInfo: FoundRouteInfo) {
        when (foundRouteInfo.navigationType) {
            RouteType.FOOT -> {
                selectWalk(foundRouteInfo.distance, foundRouteInfo.duration)
            }

            RouteType.BIKE, RouteType.TRIP_BIKE -> {
                selectCityBike(foundRouteInfo.distance, foundRouteInfo.duration)
            }

            RouteType.MTB_BIKE -> {
                selectMtbBike(foundRouteInfo.distance, foundRouteInfo.duration)
            }

            RouteType.TREKKING_BIKE -> {
                selectTouristBike(foundRouteInfo.distance, foundRouteInfo.duration)
            }

            RouteType.ROAD -> {
                selectRoadBike(foundRouteInfo.distance, foundRouteInfo.duration)
            }

            else -> {
                binding.walkType.hideView()
                binding.bikeTourist.hideView()
                binding.bikeCity.hideView()
                binding.bikeTerrain.hideView()
                binding.bikeRoad.hideView()
            }
        }
    }

    /**
     * All five select helpers follow one pattern: tint the chosen button's icon and text with
     * colorStar, write "duration (distance)" to stateText, then reset the other four buttons.
     * Together these keep exactly one button highlighted.
     */
    private fun selectWalk(distance: Distance, duration: Duration) {
        binding.walkType.setIconTintResource(R.color.colorStar)
        binding.walkType.setTextColorResource(R.color.colorStar)
        binding.stateText.text = "${duration.toStringMinute()} (${distance.toStringKmMetres()})"
        unselectTouristBike()
        unselectCityBike()
        unselectTerrainBike()
        unselectRoadBike()
    }

    /**
     * Highlights the tourist button, used for TREKKING_BIKE routes, and resets the other four.
     */
    private fun selectTouristBike(distance: Distance, duration: Duration) {
        binding.bikeTourist.setIconTintResource(R.color.colorStar)
        binding.bikeTourist.setTextColorResource(R.color.colorStar)
        binding.stateText.text = "${duration.toStringMinute()} (${distance.toStringKmMetres()})"
        unselectWalkType()
        unselectCityBike()
        unselectTerrainBike()
        unselectRoadBike()
    }

    /**
     * Used for both BIKE and TRIP_BIKE routes, since both map to the city button.
     */
    private fun selectCityBike(distance: Distance, duration: Duration) {
        binding.bikeCity.setIconTintResource(R.color.colorStar)
        binding.bikeCity.setTextColorResource(R.color.colorStar)
        binding.stateText.text = "${duration.toStringMinute()} (${distance.toStringKmMetres()})"
        unselectWalkType()
        unselectTouristBike()
        unselectTerrainBike()
        unselectRoadBike()
    }

    /**
     * Highlights the terrain button, used for MTB_BIKE routes, and resets the other four.
     */
    private fun selectMtbBike(distance: Distance, duration: Duration) {
        binding.bikeTerrain.setIconTintResource(R.color.colorStar)
        binding.bikeTerrain.setTextColorResource(R.color.colorStar)
        binding.stateText.text = "${duration.toStringMinute()} (${distance.toStringKmMetres()})"
        unselectWalkType()
        unselectTouristBike()
        unselectCityBike()
        unselectRoadBike()
    }

    /**
     * Highlights the road button, used for ROAD routes, and resets the other four.
     */
    private fun selectRoadBike(distance: Distance, duration: Duration) {
        binding.bikeRoad.setIconTintResource(R.color.colorStar)
        binding.bikeRoad.setTextColorResource(R.color.colorStar)
        binding.stateText.text = "${duration.toStringMinute()} (${distance.toStringKmMetres()})"
        unselectWalkType()
        unselectTouristBike()
        unselectCityBike()
        unselectTerrainBike()
    }

    /**
     * Resets the walk button to the theme's colorOnPrimary. The icon tint needs the attribute
     * resolved to a color resource first, while the text helper takes the attribute directly.
     */
    private fun unselectWalkType() {
        binding.walkType.setIconTintResource(context.getAttrColorRes(R.attr.colorOnPrimary))
        binding.walkType.setTextColorAttrResource(R.attr.colorOnPrimary)
    }

    /**
     * Same reset for the tourist button. Together, the five unselect helpers undo whatever
     * colorStar highlight a select helper left.
     */
    private fun unselectTouristBike() {
        binding.bikeTourist.setIconTintResource(context.getAttrColorRes(R.attr.colorOnPrimary))
        binding.bikeTourist.setTextColorAttrResource(R.attr.colorOnPrimary)
    }

    /**
     * Same reset for the city button. It is shared by BIKE and TRIP_BIKE, so one reset clears
     * either.
     */
    private fun unselectCityBike() {
        binding.bikeCity.setIconTintResource(context.getAttrColorRes(R.attr.colorOnPrimary))
        binding.bikeCity.setTextColorAttrResource(R.attr.colorOnPrimary)
    }

    /**
     * Same reset for the terrain button, called by every select helper except selectMtbBike.
     */
    private fun unselectTerrainBike() {
        binding.bikeTerrain.setIconTintResource(context.getAttrColorRes(R.attr.colorOnPrimary))
        binding.bikeTerrain.setTextColorAttrResource(R.attr.colorOnPrimary)
    }

    /**
     * Same reset for the road button, called by every select helper except selectRoadBike.
     */
    private fun unselectRoadBike() {
        binding.bikeRoad.setIconTintResource(context.getAttrColorRes(R.attr.colorOnPrimary))
        binding.bikeRoad.setTextColorAttrResource(R.attr.colorOnPrimary)
    }
}
