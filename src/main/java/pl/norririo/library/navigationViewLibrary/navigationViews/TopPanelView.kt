/*
 * Drives a navigation top panel that switches between turn instructions, an attractions pager and
 * an elevation chart, and shows info boxes for the no-location, no-permission, out-of-route and
 * finished states. initView must run first: it stores the coroutine scope, wires the three panel
 * buttons and registers the pager page callback. A caller then pushes each new state through one
 * of the render methods. renderNavigating stores the state and the selected panel, and
 * setPanelState decides which block is visible. The other render methods hide the navigating
 * views, and all of them except renderNavigationFinished also hide the panel buttons. Moving the
 * pager away from the next attraction starts a ten-second block, during which state updates
 * neither move the pager nor replace its list.
 */
package pl.norririo.library.navigationViewLibrary.navigationViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pl.norririo.library.android_utils_library.lowercaseFirstLetter
import pl.norririo.library.android_utils_library.location.toLatLng
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter
import pl.norririo.library.navigationEngine.NavigationState
import pl.norririo.library.navigationEngine.model.NavigationInstruction
import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionOnRoute
import pl.norririo.library.navigationViewLibrary.NavigationPanelState
import pl.norririo.library.navigationViewLibrary.R
import pl.norririo.library.navigationViewLibrary.iconResource
import pl.norririo.library.navigationViewLibrary.attractions.AttractionDiffCallback
import pl.norririo.library.navigationViewLibrary.attractions.AttractionOnRouteRow
import pl.norririo.library.navigationViewLibrary.attractions.AttractionViewHolderManager
import pl.norririo.library.navigationViewLibrary.databinding.LayoutNavigationTopPanelBinding
import pl.norririo.library.presentationUtils.text.get
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView

class TopPanelView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    /**
     * The layout is inflated with attachToParent set to true, so its children become children of
     * this ConstraintLayout rather than a separate root that would have to be added later.
     */
    private val viewBinding = LayoutNavigationTopPanelBinding.inflate(context.layoutInflater, this, true)

    /**
     * Assigned in initView before the page callback that launches waitForUserAction is registered,
     * so that coroutine launch cannot run while this is uninitialised.
     */
    private lateinit var lifecycleScope: CoroutineScope
    private val attractionTopPanelAdapter =
        DifferentialListAdapter<AttractionOnRouteRow>(AttractionViewHolderManager(), AttractionDiffCallback())

    /**
     * Listeners run in the order they were added, and each one receives the position of the
     * current instruction. The shown code never removes an entry.
     */
    private val onInstructionClickLambdas = mutableListOf<(LatLngAlt) -> Unit>()
    private val onNextInstructionClickLambdas = mutableListOf<(LatLngAlt) -> Unit>()

    /**
     * Stays null until the first renderNavigating. The other render methods do not clear it, so a
     * later setPanelState(ATTRACTIONS) still positions the pager from the last Navigating state.
     */
    private var currentNavigationState: NavigationState.Navigating? = null
    private var panelState: NavigationPanelState? = null
    /**
     * Lets renderNavigationFinished run only once, and lets the TURNS panel show the finished box
     * instead of turn info. Only renderNavigating resets it to false.
     */
    private var isNavigationFinished = false
    /**
     * The getter builds a new list on every access, always in the order turns, attractions,
     * diagram.
     */
    private val panelButtonsList: List<MaterialButton>
        get() = listOf(viewBinding.turnsButton, viewBinding.attractionsButton, viewBinding.diagramButton)

    /**
     * While true, renderNavigating and setPanelState neither auto-scroll the pager nor resubmit
     * its list. This keeps a page the user moved to from being pulled back.
     */
    private var scrollingBlocked = false
    /**
     * Copied from the state in renderNavigating. onPageSelected compares against it to tell a move
     * away from the next attraction from the automatic move onto it.
     */
    private var nextAttractionIndex = 0
    private var waitJob: Job? = null

    val mainView: View
        get() = viewBinding.constraintRoot

    init {
        // The adapter is attached at construction, so the pager and the itemCount check in
        // setPanelState have an adapter even before initView.
        viewBinding.attractionPager.adapter = attractionTopPanelAdapter
    }

    fun initView(
        lifecycleScope: CoroutineScope,
        changePanelState: (NavigationPanelState) -> Unit,
        onAttractionClick: (AttractionOnRoute) -> Unit
    ) {
        this.lifecycleScope = lifecycleScope

        with(viewBinding) {

            turnsButton.onClick(TopPanelViewInitViewClosure(changePanelState))
            attractionsButton.onClick(TopPanelViewInitViewClosure2(changePanelState))
            diagramButton.onClick(TopPanelViewInitViewClosure3(changePanelState))

            attractionPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Does nothing until a Navigating state and a panel have been rendered. For
                    // example, with 3 attractions, the ATTRACTIONS panel and nextAttractionIndex
                    // 0, selecting page 2 shows prev, hides next and starts the ten-second block.
                    // Moves made with the prev/next arrows also count.
                    if(currentNavigationState != null && panelState != null) {
                        preparePagerButtons(position, panelState!!, currentNavigationState!!.attractionsOnRoute.allAttractions.size)
                        if(position != nextAttractionIndex)
                            waitForUserAction()
                    }
                }
            })

            attractionTopPanelAdapter.setOnViewClicked(TopPanelViewInitViewClosure5(onAttractionClick))
        }
    }

    fun addInstructionClickListener(onInstructionClick: (LatLngAlt) -> Unit){
        onInstructionClickLambdas.add(onInstructionClick)
    }

    fun addNextInstructionClickListener(onNextInstructionClick: (LatLngAlt) -> Unit){
        onNextInstructionClickLambdas.add(onNextInstructionClick)
    }

    // After a manual swipe, automatic paging is paused for 10 seconds
    private fun waitForUserAction(){
        // Cancelling the earlier job makes each new page move restart the full ten seconds.
        // Otherwise an older job could clear the flag too early.
        waitJob?.cancel()
        waitJob =  lifecycleScope.launch {
            // The flag is set inside the launched coroutine, so it becomes true only when the
            // scope's dispatcher runs the job, not at the moment of the call.
            scrollingBlocked = true
            delay(10000L)
            scrollingBlocked = false

        }
    }

    fun onNewLocation(position: LatLngAlt?){
        viewBinding.elevationChartView.renderUserPosition(position)
    }

    /**
     * The arrows appear only on the ATTRACTIONS panel with more than one attraction. With 3
     * attractions, position 0 shows only next, position 1 shows both and position 2 shows only
     * prev. The click handlers are replaced on every call and read currentItem at click time, so
     * they do not depend on the position argument.
     */
    private fun preparePagerButtons(position: Int, currentPanelState: NavigationPanelState, attractionSize: Int){
        with(viewBinding) {
            if (currentPanelState == NavigationPanelState.ATTRACTIONS) {
                if(attractionSize > 1) {
                    prevAttraction.setVisibilityBoolean(position > 0)
                    nextAttraction.setVisibilityBoolean(position < attractionSize - 1)
                } else {
                    prevAttraction.hideView()
                    nextAttraction.hideView()
                }
            } else {
                prevAttraction.hideView()
                nextAttraction.hideView()
            }
            prevAttraction.onClick {
                attractionPager.setCurrentItem(attractionPager.currentItem - 1)
            }
            nextAttraction.onClick {
                attractionPager.setCurrentItem(attractionPager.currentItem + 1)
            }
        }
    }

    private fun renderNavigationInfo(navigationState: NavigationState.Navigating){
        val instructions = navigationState.instructionsOnRoute
        val currentInstruction = instructions.closestInstruction
        val nextInstruction = instructions.nextInstructionAfterClosest

        // With no closest instruction, all six turn views are hidden, including the "ahead" ones,
        // regardless of nextInstruction.
        if(currentInstruction != null) {

            viewBinding.turnsInfo.turnsImageCurrent.showView()
            viewBinding.turnsInfo.turnsInfoDistance.showView()
            viewBinding.turnsInfo.turnsItemText.showView()

            with(viewBinding.turnsInfo) {

                // For Finish, the text is the distance followed by the destination string with its
                // first letter lowercased. Every other kind joins its text parts, each resolved
                // against the context, with no separator.
                turnsItemText.text = currentInstruction.instruction.let { instruction ->
                    when (instruction) {
                        is NavigationInstruction.Finish -> {
                            val basicText = context.getString(R.string.to_destination).lowercaseFirstLetter()
                            "${currentInstruction.distanceTo.toStringKmMetres()} $basicText"
                        }
                        else -> instruction.text.joinToString(separator = "") { it[context] }
                    }
                }
                turnsInfoDistance.text = currentInstruction.distanceTo.toStringKmMetres()
                // Finish and ContinueOn share the same direction icon. Turn takes its icon from
                // its turn type.
                currentInstruction.instruction.let { currentInstruction ->
                    when (currentInstruction) {
                        is NavigationInstruction.Turn -> {
                            val iconResource = currentInstruction.turnType.iconResource
                            turnsImageCurrent.setImageResource(iconResource)
                        }
                        is NavigationInstruction.Finish ->
                            turnsImageCurrent.setImageResource(R.drawable.ic_navi_direction)
                        is NavigationInstruction.ContinueOn ->
                            turnsImageCurrent.setImageResource(R.drawable.ic_navi_direction)
                        is NavigationInstruction.KeepLeft ->
                            turnsImageCurrent.setImageResource(R.drawable.ic_keep_left)
                        is NavigationInstruction.KeepRight ->
                            turnsImageCurrent.setImageResource(R.drawable.ic_keep_right)
                        is NavigationInstruction.Roundabout ->
                            turnsImageCurrent.setImageResource(R.drawable.ic_round_about)
                        is NavigationInstruction.StopReached ->
                            turnsImageCurrent.setImageResource(R.drawable.ic_navi_stop)
                    }
                }
                // The handlers are replaced on each render and capture this render's instruction.
                // A tap therefore sends the position of the most recently rendered instruction to
                // every registered listener.
                turnsImageCurrent.onClick {
                    onInstructionClickLambdas.forEach {
                        it(currentInstruction.instruction.position)
                    }
                }
                turnsItemText.onClick {
                    onInstructionClickLambdas.forEach {
                        it(currentInstruction.instruction.position)
                    }
                }

                // The ahead block and its separator are shown only when an instruction follows the
                // closest one, and they are hidden again as soon as none does.
                if (nextInstruction != null) {
                    turnsImageAhead.showView()
                    turnsTextAhead.showView()
                    separator.showView()
                    nextInstruction.instruction.let { currentInstruction ->
                        when (currentInstruction) {
                            is NavigationInstruction.Turn -> {
                                val iconResource = currentInstruction.turnType.iconResource
                                turnsImageAhead.setImageResource(iconResource)
                            }
                            is NavigationInstruction.Finish -> turnsImageAhead.setImageResource(R.drawable.ic_navi_direction)
                            is NavigationInstruction.ContinueOn -> turnsImageAhead.setImageResource(R.drawable.ic_navi_direction)
                            is NavigationInstruction.KeepLeft -> turnsImageAhead.setImageResource(R.drawable.ic_keep_left)
                            is NavigationInstruction.KeepRight -> turnsImageAhead.setImageResource(R.drawable.ic_keep_right)
                            is NavigationInstruction.Roundabout -> turnsImageAhead.setImageResource(R.drawable.ic_round_about)
                            is NavigationInstruction.StopReached -> turnsImageAhead.setImageResource(R.drawable.ic_navi_stop)
                        }
                    }
                    // This uses the separate next-instruction listener list, so callers can react
                    // differently to the ahead instruction than to the current one.
                    turnsImageAhead.onClick {
                        onNextInstructionClickLambdas.forEach {
                            it(nextInstruction.instruction.position)
                        }
                    }
                    turnsTextAhead.onClick {
                        onNextInstructionClickLambdas.forEach {
                            it(nextInstruction.instruction.position)
                        }
                    }
                } else {
                    turnsImageAhead.hideView()
                    turnsTextAhead.hideView()
                    separator.hideView()
                }
            }
        } else {
            with(viewBinding.turnsInfo){
                turnsImageCurrent.hideView()
                turnsInfoDistance.hideView()
                turnsItemText.hideView()
                turnsImageAhead.hideView()
                turnsTextAhead.hideView()
                separator.hideView()
            }
        }
    }

    fun renderNavigating(navigationState: NavigationState.Navigating, currentPanelState: NavigationPanelState, trace: List<LatLngAlt>) {
        // The state and panel are stored before setPanelState runs, so its ATTRACTIONS branch
        // positions the pager from this new state rather than the previous one.
        this.currentNavigationState = navigationState
        this.panelState = currentPanelState
        isNavigationFinished = false

        viewBinding.outOfRouteInfo.root.hideView()
        viewBinding.noLocationInfo.root.hideView()
        viewBinding.noPermissionInfo.root.hideView()
        viewBinding.navigationFinishedInfo.root.hideView()

        setPanelState(currentPanelState)
        // Other render methods hide the panel buttons, so each Navigating render makes them
        // visible again.
        panelButtonsList.forEach { it.visibility = View.VISIBLE }

        renderNavigationInfo(navigationState)

        nextAttractionIndex = navigationState.attractionsOnRoute.nextAttractionIndex
        // This is an animated jump to the next attraction, skipped while the user-action block is
        // active. setPanelState makes the same jump without animation.
        if(viewBinding.attractionPager.currentItem != nextAttractionIndex && !scrollingBlocked)
            viewBinding.attractionPager.setCurrentItem(nextAttractionIndex, true)

        // Distances use the last cached location. When that is not a Success, every row gets a
        // null distance.
        val location = getLastCachedLocation().let {
            if(it is LocationState.Success) it.location.toLatLng() else null
        }
        // Builds one row per attraction. Only the row whose index equals nextAttractionIndex is
        // flagged, so with index 2 of 4, exactly the third row is marked.
        val attractions = navigationState.attractionsOnRoute.allAttractions.mapIndexed { index, route ->
            AttractionOnRouteRow(
                route,
                location?.distanceToPoint(route.attraction.position),
                index == nextAttractionIndex
            )
        }.toMutableList()
        // While blocked, the previous list stays in the adapter, so distances and the
        // next-attraction flag stay as they were until a render after the block ends.
        if(!scrollingBlocked)
            attractionTopPanelAdapter.submitList(attractions)


        // This uses the pager's actual page rather than nextAttractionIndex, because a blocked
        // pager may still be on another page.
        preparePagerButtons(viewBinding.attractionPager.currentItem, currentPanelState, navigationState.attractionsOnRoute.allAttractions.size)

        viewBinding.elevationChartView.draw(trace)
    }

    fun renderNoLocation() {
        viewBinding.noLocationInfo.root.showView()
        viewBinding.noPermissionInfo.root.hideView()
        viewBinding.navigationFinishedInfo.root.hideView()
        viewBinding.outOfRouteInfo.root.hideView()
        hideNavigatingViews()

        panelButtonsList.forEach { it.visibility = View.GONE }
    }

    fun renderNoLocationPermission() {
        viewBinding.noPermissionInfo.root.showView()
        viewBinding.noLocationInfo.root.hideView()
        viewBinding.navigationFinishedInfo.root.hideView()
        viewBinding.outOfRouteInfo.root.hideView()
        hideNavigatingViews()

        panelButtonsList.forEach { it.visibility = View.GONE }
    }

    /**
     * Like the other non-navigating states, this hides the turn, pager and chart views and the
     * panel buttons before filling the out-of-route box.
     */
    fun renderOutOfRoute(navigationState: NavigationState.OutOfRoute) {
        viewBinding.outOfRouteInfo.root.showView()
        viewBinding.navigationFinishedInfo.root.hideView()
        viewBinding.noLocationInfo.root.hideView()
        viewBinding.noPermissionInfo.root.hideView()
        hideNavigatingViews()

        panelButtonsList.forEach { it.visibility = View.GONE }

        navigationState.closestPoint.distanceToRoute.toStringKmMetres().let {
            viewBinding.outOfRouteInfo.outOfRouteInfoDistance.text = it
        }
        viewBinding.outOfRouteInfo.apply {
            outOfRouteText.setText(R.string.you_are_out_of_route)
            // View.rotation is in degrees, so the arrow is turned by the state's angle read as
            // degrees.
            outOfRouteItemImageAhead.rotation = navigationState.angle.toFloat()
            outOfRouteItemImageAhead.setImageResource(R.drawable.ic_navigation_direction)
            outOfRouteImageCurrent.setImageResource(R.drawable.ic_warning)
        }
    }

    /**
     * Only the first call after a renderNavigating changes anything; later calls do nothing until
     * renderNavigating clears the flag. Unlike the other non-navigating states, this leaves the
     * panel buttons as they were.
     */
    fun renderNavigationFinished() {
        if(!isNavigationFinished) {
            viewBinding.navigationFinishedInfo.root.showView()
            viewBinding.outOfRouteInfo.root.hideView()
            viewBinding.noLocationInfo.root.hideView()
            viewBinding.noPermissionInfo.root.hideView()
            hideNavigatingViews()
            isNavigationFinished = true
        }
    }

    /**
     * Shared by every non-navigating render method. Info boxes are not touched here; each caller
     * shows or hides them itself.
     */
    private fun hideNavigatingViews() {
        viewBinding.turnsInfo.root.hideView()
        viewBinding.attractionPager.hideView()
        viewBinding.attractionPagerItem.hideView()
        viewBinding.prevAttraction.hideView()
        viewBinding.nextAttraction.hideView()
        viewBinding.elevationChartView.hideView()
        viewBinding.emptyListText.hideView()
    }

    /**
     * Every button is deselected first, so exactly one ends up selected for TURNS, ATTRACTIONS or
     * GRAPH. Any other panel value leaves all three unselected and changes no other view.
     */
    fun setPanelState(panelState: NavigationPanelState) {
        this.panelState = panelState

        panelButtonsList.forEach {
            it.isSelected = false
        }

        when (panelState) {
            NavigationPanelState.TURNS -> {
                viewBinding.turnsButton.isSelected = true
                // When navigation has finished, the TURNS panel shows the finished box in place of
                // the turn info. The other two panels hide that box.
                if(isNavigationFinished) {
                    viewBinding.navigationFinishedInfo.root.showView()
                    viewBinding.turnsInfo.root.hideView()
                } else {
                    viewBinding.navigationFinishedInfo.root.hideView()
                    viewBinding.turnsInfo.root.showView()
                }
                viewBinding.attractionPager.hideView()
                viewBinding.attractionPagerItem.hideView()
                viewBinding.prevAttraction.hideView()
                viewBinding.nextAttraction.hideView()
                viewBinding.elevationChartView.hideView()
                viewBinding.outOfRouteInfo.root.hideView()
                viewBinding.emptyListText.hideView()
            }
            NavigationPanelState.ATTRACTIONS -> {
                viewBinding.attractionsButton.isSelected = true
                viewBinding.attractionPager.showView()
                viewBinding.turnsInfo.root.hideView()
                viewBinding.navigationFinishedInfo.root.hideView()
                viewBinding.elevationChartView.hideView()
                viewBinding.outOfRouteInfo.root.hideView()

                // Without a stored Navigating state, the pager is shown but neither moved nor
                // given arrow buttons.
                currentNavigationState?.let {

                    val nextAttractionIndex = it.attractionsOnRoute.nextAttractionIndex
                    if(viewBinding.attractionPager.currentItem != nextAttractionIndex && !scrollingBlocked)
                        viewBinding.attractionPager.setCurrentItem(nextAttractionIndex, false)

                    preparePagerButtons(viewBinding.attractionPager.currentItem, NavigationPanelState.ATTRACTIONS,it.attractionsOnRoute.allAttractions.size)
                }
                // The "empty" text appears when the adapter holds no rows, including when no list
                // has been submitted yet.
                viewBinding.emptyListText.setVisibilityBoolean((viewBinding.attractionPager.adapter?.itemCount ?: 0) == 0)
            }
            NavigationPanelState.GRAPH -> {
                // The chart is shown with whatever trace renderNavigating last drew. Every other
                // block is hidden.
                viewBinding.diagramButton.isSelected = true
                viewBinding.elevationChartView.showView()
                viewBinding.turnsInfo.root.hideView()
                viewBinding.navigationFinishedInfo.root.hideView()
                viewBinding.attractionPager.hideView()
                viewBinding.attractionPagerItem.hideView()
                viewBinding.prevAttraction.hideView()
                viewBinding.nextAttraction.hideView()
                viewBinding.outOfRouteInfo.root.hideView()
                viewBinding.emptyListText.hideView()
            }
            else -> {
            }
        }
    }
}
