/*
 * Renders a route-search status panel in three states: loading, error, or a list of found routes
 * with one button per route type. `render` picks the branch from the state's type and sets which
 * child views are visible. In the success branch, the buttons shown depend on which route types
 * are present, and the selected type is highlighted. Each shown button gets a click handler that
 * reports the type through `onNavigationTypeChanged` and re-highlights locally. The `select*`
 * helpers and `unselect*` helpers share the `binding` views, so exactly one type button carries
 * the highlight colour after any select call.
 */
package pl.norririo.library.findRoutePanelUiLibrary.status

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.findRoutePanelUiLibrary.R
import pl.norririo.library.findRoutePanelUiLibrary.databinding.FindRoutePanelStatusViewBinding
import pl.norririo.library.units.distance.Distance
import kotlin.time.Duration
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.view_utils_library.getAttrColorRes
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setTextColorAttrResource
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView
import routing.core.type.RouteType

/**
 * Status panel of the route search: shows loading, error or the found route options.
 */
class DefaultFindRoutePanelStateView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), FindRoutePanelStateView {


    /**
     * Binding for the routing status view.
     */
    private val binding = layoutInflater.inflate(
        R.layout.find_route_panel_status_view,
        this,
        true
    ).let { FindRoutePanelStatusViewBinding.bind(it) }

    /**
     * Returns the view associated with the instance.
     */
    override val view: View
        get() = binding.root


    /**
     * The callback is called when a user presses the ready button.
     */
    override var onReadyClicked: () -> Unit = {}

    /**
     * The callback is called when a user presses the retry button if an error occurred.
     */
    override var onRetryClicked: () -> Unit = {}


    /**
     *  This event occurs when the routing type is changed.
     */
    override var onNavigationTypeChanged: (RouteType) -> Unit = {}


    /**
     * Set the [FindRoutePanelState] to the view.
     */
    override fun render(state: FindRoutePanelState) {
        // Every branch sets the visibility of all the panel views it uses, so the result does not
        // depend on which state was rendered before.
        when (state) {
            is FindRoutePanelState.Error -> {
                binding.stateText.text = state.errorText.getText(context)
                binding.stateButton.text = state.retryText.getText(context)
                // The same button serves both retry here and ready in the Success branch; its
                // handler is set on each render so that a press triggers the callback for the
                // current state.
                binding.stateButton.onClick { onRetryClicked?.invoke() }

                binding.stateText.showView()
                binding.stateButton.showView()
                binding.stateProgress.hideView()
                // The route-type row is hidden because an error carries no routes to choose from.
                binding.typesLayout.hideView()
            }

            is FindRoutePanelState.Loading -> {
                binding.stateText.text = state.loadingText.getText(context)

                binding.stateText.showView()
                binding.stateProgress.showView()
                // The button is hidden while loading, so neither the retry handler nor the ready
                // handler can be triggered mid-search.
                binding.stateButton.hideView()
                binding.typesLayout.hideView()
            }

            is FindRoutePanelState.Success -> {
                binding.stateButton.onClick { onReadyClicked?.invoke() }
                binding.stateButton.text = state.readyText.getText(context)

                binding.stateButton.showView()
                binding.stateProgress.hideView()
                // `stateText` is not assigned in this branch; its text comes from
                // `selectCurrentType` below, which writes the duration and distance of the
                // selected route.
                binding.stateText.showView()


                val allTypes = state.allTypes

                // Each flag tests whether a route type appears in the found routes. For example,
                // if `allTypes` holds FOOT and MTB_BIKE, only `walkType` and `bikeTerrain` get a
                // true flag.
                val containsTourist =
                    allTypes.map { it.navigationType }.contains(RouteType.TREKKING_BIKE)
                // BIKE and TRIP_BIKE both map to the same `bikeCity` button, so either type being
                // present makes that button visible.
                val containsBike = allTypes.map { it.navigationType }.let { it.contains(RouteType.BIKE) || it.contains(RouteType.TRIP_BIKE) }
                val containsTerrainBike =
                    allTypes.map { it.navigationType }.contains(RouteType.MTB_BIKE)
                val containsRoad = allTypes.map { it.navigationType }.contains(RouteType.ROAD)
                val containsWalk = allTypes.map { it.navigationType }.contains(RouteType.FOOT)

                binding.walkType.setVisibilityBoolean(containsWalk)
                binding.bikeTourist.setVisibilityBoolean(containsTourist)
                binding.bikeCity.setVisibilityBoolean(containsBike)
                binding.bikeTerrain.setVisibilityBoolean(containsTerrainBike)
                binding.bikeRoad.setVisibilityBoolean(containsRoad)

                // The button visibilities are set before the row itself is shown, so the row
                // appears with the correct subset of buttons.
                binding.typesLayout.showView()


                // This runs after the visibility flags, because its fallback branch hides all five
                // buttons. If the selected type matches none of the five cases, the row stays
                // shown but every button is hidden, and `stateText` keeps the text from the
                // previous render.
                selectCurrentType(state.selectedType)

                // Each route info binds the click handler of its own button. The lambda captures
                // that entry's distance and duration, so pressing a button shows the figures of
                // the matching route without a new render.
                allTypes.forEach { foundRouteInfo ->
                    when (foundRouteInfo.navigationType) {
                        RouteType.FOOT -> binding.walkType.onClick {
                            // The listener is notified first; the highlight and text are then
                            // updated locally, before any new state is rendered.
                            onNavigationTypeChanged?.invoke(RouteType.FOOT)
                            selectWalk(distance = foundRouteInfo.distance, duration = foundRouteInfo.duration)
                        }

                        RouteType.BIKE -> binding.bikeCity.onClick {
                            onNavigationTypeChanged?.invoke(RouteType.BIKE)
                            selectCityBike(distance = foundRouteInfo.distance, duration = foundRouteInfo.duration)
                        }

                        RouteType.MTB_BIKE -> binding.bikeTerrain.onClick {
                            onNavigationTypeChanged?.invoke(RouteType.MTB_BIKE)
                            selectMtbBike(distance = foundRouteInfo.distance, duration = foundRouteInfo.duration)
                        }

                        RouteType.TREKKING_BIKE -> binding.bikeTourist.onClick {
                            onNavigationTypeChanged?.invoke(RouteType.TREKKING_BIKE)
                            selectTouristBike(distance = foundRouteInfo.distance, duration = foundRouteInfo.duration)
                        }

                        RouteType.ROAD -> binding.bikeRoad.onClick {
                            onNavigationTypeChanged?.invoke(RouteType.ROAD)
                            selectRoadBike(distance = foundRouteInfo.distance, duration = foundRouteInfo.duration)
                        }

                        else -> binding.bikeCity.onClick {
                            onNavigationTypeChanged?.invoke(RouteType.BIKE)
                            selectCityBike(distance = foundRouteInfo.distance, duration = foundRouteInfo.duration)
                        }
                    }
                }
            }
        }
    }

    /**
     * The button showing the current navigation type is highlighted.
     */
    private fun selectCurrentType(foundRouteInfo: FoundRouteInfo) =
        when (foundRouteInfo.navigationType) {
            RouteType.FOOT -> selectWalk(distance = foundRouteInfo.distance, duration = foundRouteInfo.duration)
            RouteType.BIKE, RouteType.TRIP_BIKE -> selectCityBike(distance = foundRouteInfo.distance, duration = foundRouteInfo.duration)
            RouteType.MTB_BIKE ->selectMtbBike(distance = foundRouteInfo.distance, duration = foundRouteInfo.duration)
            RouteType.TREKKING_BIKE -> selectTouristBike(distance = foundRouteInfo.distance, duration = foundRouteInfo.duration)
            RouteType.ROAD -> selectRoadBike(distance = foundRouteInfo.distance, duration = foundRouteInfo.duration)
            else -> {
                // For an unmatched type, no button is highlighted; instead the whole set of type
                // buttons is hidden.
                binding.walkType.hideView()
                binding.bikeTourist.hideView()
                binding.bikeCity.hideView()
                binding.bikeTerrain.hideView()
                binding.bikeRoad.hideView()

            }
        }


    /**
     * Formats the duration and distance for display and highlights the walk navigation mode in the user interface.
     */
    private fun selectWalk(distance: Distance, duration: Duration) {
        // The icon tint needs a colour resource id, so the theme attribute is first resolved with
        // `getAttrColorRes`; the text colour helper takes the attribute directly.
        binding.walkType.setIconTintResource(context.getAttrColorRes(R.attr.colorSecondary))
        binding.walkType.setTextColorAttrResource(R.attr.colorSecondary)

        val durationText = duration.toStringMinute()
        val distanceText = distance.toStringKmMetres()
        // The status line always shows the duration first and the distance in parentheses after
        // it; the same format is used by every select helper.
        binding.stateText.text = "$durationText ($distanceText)"

        // Each select helper clears exactly the four other buttons, so after any select call only
        // one button uses `colorSecondary`.
        unselectTouristBike()
        unselectCityBike()
        unselectTerrainBike()
        unselectRoadBike()
    }

    /**
     * Formats the duration and distance for display and highlights the tourist navigation mode in the user interface.
     */
    private fun selectTouristBike(distance: Distance, duration: Duration) {
        binding.bikeTourist.setIconTintResource(context.getAttrColorRes(R.attr.colorSecondary))
        binding.bikeTourist.setTextColorAttrResource(R.attr.colorSecondary)

        val durationText = duration.toStringMinute()
        val distanceText = distance.toStringKmMetres()
        binding.stateText.text = "$durationText ($distanceText)"


        // The tourist button is the one being highlighted, so it is left out of the reset.
        unselectWalkType()
        unselectCityBike()
        unselectTerrainBike()
        unselectRoadBike()
    }

    /**
     * Formats the duration and distance for display and highlights the city navigation mode in the user interface.
     */
    private fun selectCityBike(distance: Distance, duration: Duration) {
        binding.bikeCity.setIconTintResource(context.getAttrColorRes(R.attr.colorSecondary))
        binding.bikeCity.setTextColorAttrResource(R.attr.colorSecondary)

        val durationText = duration.toStringMinute()
        val distanceText = distance.toStringKmMetres()
        binding.stateText.text = "$durationText ($distanceText)"

        // The city button is left out of the reset because it was just highlighted above.
        unselectWalkType()
        unselectTouristBike()
        unselectTerrainBike()
        unselectRoadBike()
    }

    /**
     * Formats the duration and distance for display and highlights the terrain navigation mode in the user interface.
     */
    private fun selectMtbBike(distance: Distance, duration: Duration) {
        binding.bikeTerrain.setIconTintResource(context.getAttrColorRes(R.attr.colorSecondary))
        binding.bikeTerrain.setTextColorAttrResource(R.attr.colorSecondary)

        val durationText = duration.toStringMinute()
        val distanceText = distance.toStringKmMetres()
        binding.stateText.text = "$durationText ($distanceText)"

        // The terrain button is highlighted by this helper; only the other four are reset.
        unselectWalkType()
        unselectTouristBike()
        unselectCityBike()
        unselectRoadBike()
    }

    /**
     * Formats the duration and distance for display and highlights the road navigation mode in the user interface.
     */
    private fun selectRoadBike(distance: Distance, duration: Duration) {
        binding.bikeRoad.setIconTintResource(context.getAttrColorRes(R.attr.colorSecondary))
        binding.bikeRoad.setTextColorAttrResource(R.attr.colorSecondary)

        val durationText = duration.toStringMinute()
        val distanceText = distance.toStringKmMetres()
        binding.stateText.text = "$durationText ($distanceText)"

        // The road button is the one highlighted here, so only the other four are reset.
        unselectWalkType()
        unselectTouristBike()
        unselectCityBike()
        unselectTerrainBike()
    }

    /**
     * Unselect the walk navigation button.
     */
    private fun unselectWalkType() {
        // `colorOnPrimary` is the unselected colour. It is applied to both the icon and the text
        // so they match the pairing set by the select helpers.
        binding.walkType.setIconTintResource(context.getAttrColorRes(R.attr.colorOnPrimary))
        binding.walkType.setTextColorAttrResource(R.attr.colorOnPrimary)
    }

    /**
     * Unselect the tourist navigation button.
     */
    private fun unselectTouristBike() {
        // The icon tint is resolved from the theme attribute the same way as in the select
        // helpers, only with the unselected colour.
        binding.bikeTourist.setIconTintResource(context.getAttrColorRes(R.attr.colorOnPrimary))
        binding.bikeTourist.setTextColorAttrResource(R.attr.colorOnPrimary)
    }

    /**
     * Unselect the city navigation button.
     */
    private fun unselectCityBike() {
        // Resets the city button, which covers both BIKE and TRIP_BIKE routes.
        binding.bikeCity.setIconTintResource(context.getAttrColorRes(R.attr.colorOnPrimary))
        binding.bikeCity.setTextColorAttrResource(R.attr.colorOnPrimary)
    }

    /**
     * Unselect the terrain navigation button.
     */
    private fun unselectTerrainBike() {
        // Resets the button that shows MTB_BIKE routes.
        binding.bikeTerrain.setIconTintResource(context.getAttrColorRes(R.attr.colorOnPrimary))
        binding.bikeTerrain.setTextColorAttrResource(R.attr.colorOnPrimary)
    }

    /**
     * Unselect the road navigation button.
     */
    private fun unselectRoadBike() {
        // Resets the button that shows ROAD routes.
        binding.bikeRoad.setIconTintResource(context.getAttrColorRes(R.attr.colorOnPrimary))
        binding.bikeRoad.setTextColorAttrResource(R.attr.colorOnPrimary)
    }

}
