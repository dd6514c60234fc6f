/*
 * Drives the top panel of a route-finding screen by turning each public call into a
 * FindRouteTopPanelViewResult on mutableResultData. scanMap folds these results through
 * mapResultToState into mutableStateData, which is exposed to the view as the debounced stateData.
 * Whenever a new state carries a different sketch, it is handed to a coroutine closure. Search
 * queries run as jobs that cancel one another and publish their results on a conflated channel,
 * while one-off events go out through an event channel. Several methods call statesMap.getValue
 * and expect labels to exist, so initialize should run first.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.launch

import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelViewDescription
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchViewState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchViewState.Queering
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewEvent
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewState
import pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider.UserLocationProvider
import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.debounce
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.result.SearchResult

import routing.core.type.RouteType

@Suppress("TooManyFunctions")
open class FindRouteTopPanelViewModel(
    internal val searchEngine: SearchEngine,
    private val locationProvider: UserLocationProvider,
) : BaseCoroutineViewModel() {

    /**
     * Only the newest search job is kept here; setQueryJob cancels the previous one.
     */
    private var queryJob: Job? = null
    /**
     * currentIds and defaultVisible are kept from initialize so that reset can rebuild the same
     * labels.
     */
    private var currentIds: List<Int> = listOf()
    private var defaultVisible: List<Int> = listOf()

    /**
     * initialize runs its setup through executeOnce under the key "initialize".
     */
    private val blockScope = LoggingFunctionBlock()

    //data
    private val mutableStateData = MediatorLiveData<FindRouteTopPanelViewState>()
    /**
     * Views observe this debounced copy. getCurrentState also reads it, whereas
     * getCurrentSearchViewState reads the undebounced mutableStateData.
     */
    val stateData: LiveData<FindRouteTopPanelViewState> = mutableStateData.debounce(this)

    //inner comm with main view
    protected var mutableResultData = MutableLiveData<FindRouteTopPanelViewResult>()

    //search results
    internal val resultsChannel = BroadcastChannel<List<SearchResult>>(Channel.CONFLATED)
    /**
     * Because the channel is CONFLATED, a slow collector only receives the latest result list, not
     * every intermediate one.
     */
    val resultsFlow: Flow<List<SearchResult>> = resultsChannel.asFlow()

    //view events
    internal val mutableEventsChannel = EventChannel<FindRouteTopPanelViewEvent>()
    val eventsFlow: Flow<FindRouteTopPanelViewEvent> = mutableEventsChannel.asFlow()

    init {
        // The fold starts from a default FindRouteTopPanelViewState, and each result posted to
        // mutableResultData produces the next state.
        mutableStateData.scanMap(
            FindRouteTopPanelViewState(),
            mutableResultData,
            ::mapResultToState
        )
    }

    /**
     * The new state is derived from the previous one by toViewState. It goes to onStateChanged
     * before it is returned, so the sketch check runs before the state is stored.
     */
    internal fun mapResultToState(
        lastState: FindRouteTopPanelViewState,
        result: FindRouteTopPanelViewResult,
    ): FindRouteTopPanelViewState {
        val state = result.toViewState(lastState)
        onStateChanged(state)
        return state
    }

    private var lastSketch: FindRouteSpecificationSketch? = null

    private fun onStateChanged(state: FindRouteTopPanelViewState) {
        val sketch = state.sketch
        // The equality check keeps an unchanged sketch from launching the closure again.
        // lastSketch starts as null, so a null sketch is also skipped at first.
        if (lastSketch == sketch) return

        lastSketch = sketch
        launch(block = FindRouteTopPanelViewModelOnStateChangedClosure(sketch, this))
    }

    fun initialize(ids: List<Int>, vararg visibleIds: Int) {
        blockScope.executeOnce("initialize") {
            this.currentIds = ids
            this.defaultVisible = visibleIds.toList()
            mutableResultData.value = FindRouteTopPanelViewResult.SearchLabelsCreated(
                ids,
                visibleIds.toList()
            )
        }
    }

    /**
     * startWithoutQuery is read from the target label before moving to it. It is true when the
     * label has no selected result, or only a Location, and has no ongoing query. An id missing
     * from statesMap makes getValue throw.
     */
    fun moveSearchViewTo(id: Int, ongoingQuery: String?) {
        val startWithoutQuery =
            getCurrentState().statesMap.getValue(id).let { state ->
                (state.selectedResult == null || state.selectedResult is SearchNavigationResult.Location) && state.ongoingQuery.isNullOrEmpty()
            }
        launch {
            // The move comes first, and only then does the empty query("") fill in results for a
            // label that starts blank.
            doMoveSearchViewToLabel(ongoingQuery, id)
            if (startWithoutQuery) {
                query("")
            }
        }
    }

    /**
     * The ongoing query is saved to the label the search view is still connected to before it is
     * reassociated. Swapping these two steps would write the query onto the new label.
     */
    internal fun doMoveSearchViewToLabel(ongoingQuery: String?, id: Int) {
        getConnectedLabelId()?.let { connectedId ->
            mutableResultData.value =
                FindRouteTopPanelViewResult.NewOngoingQueryOnLabel(ongoingQuery, connectedId)
        }

        mutableResultData.value = FindRouteTopPanelViewResult.SearchViewAssociatedWith(id)
    }

    fun clearLabel(id: Int) {
        mutableResultData.value = FindRouteTopPanelViewResult.ClearLabelAssociatedWith(id)
    }

    internal var lastSpecification: FindRouteSpecification? = null

    /**
     * When the search view is not Queering, no selection is recorded, but the special treatment
     * still runs.
     */
    fun selectResult(result: SearchResult) {
        getConnectedLabelId()?.let { connectedId ->
            mutableResultData.value = FindRouteTopPanelViewResult.ResultSelected(result, connectedId)
        }

        specialResultTreatment(result)
    }

    private fun specialResultTreatment(result: SearchResult) {
        // Only MyLocation needs extra work: the user's location is fetched. Every other result is
        // left as is.
        when (result) {
            is SearchNavigationResult.Location.MyLocation -> onMyLocationResultSelected()

            else -> Unit
        }
    }


    private fun onMyLocationResultSelected() {
        launch {
            // The location lookup runs inside a coroutine, and the UserLocationResult is posted
            // once it returns.
            val location = locationProvider.getUserLocation()
                .let { SearchNavigationResult.Location.fromLocationState(it) }

            mutableResultData.value =
                FindRouteTopPanelViewResult.UserLocationResult(location)
        }
    }

    fun swap(id: Int, withId: Int) {
        mutableResultData.value = FindRouteTopPanelViewResult.SwapLabels(id, withId)
    }

    /**
     * Returns null whenever the search view is not in the Queering state.
     */
    private fun getConnectedLabelId(): Int? = (getCurrentSearchViewState() as? Queering)?.connectedId

    private fun getCurrentSearchViewState(): SearchViewState? = mutableStateData.value?.searchViewState

    fun hideSearchView() {
        mutableResultData.value = FindRouteTopPanelViewResult.HideSearch
    }

    /**
     * Replaces the query on a copy of the Queering state. Outside Queering, nothing is posted.
     */
    fun saveQuery(ongoingQuery: String?) {
        (getCurrentSearchViewState() as? Queering)?.let { queering ->
            mutableResultData.value =
                FindRouteTopPanelViewResult.UpdateSearchView(queering.copy(query = ongoingQuery))
        }
    }

    fun clearQueryInSearchView() {
        (getCurrentSearchViewState() as? Queering)?.let { queering ->
            mutableResultData.value =
                FindRouteTopPanelViewResult.UpdateSearchView(queering.copy(query = null))
        }
    }

    fun showNextLabel() {
        // Picks the first hidden label in map iteration order. If every label is visible, nothing
        // is posted.
        val id = getCurrentState().statesMap.entries.find { (_, data) ->
            !data.isVisible
        }?.key

        id?.let {
            mutableResultData.value = FindRouteTopPanelViewResult.ShowLabel(it)
        }
    }

    fun hideLabel(id: Int) {
        mutableResultData.value = FindRouteTopPanelViewResult.HideLabel(id)
    }

    private fun setQueryJob(value: Job?) {
        // Cancelling before replacing means an unfinished earlier search stops when a new one
        // starts. For example, typing "a" and then "ab" cancels the "a" search.
        queryJob?.cancel()
        queryJob = value
    }

    internal fun query(query: String) {
        (getCurrentSearchViewState() as? Queering)?.query = query
        setQueryJob(
            launch {
                resultsChannel.send(searchEngine.query(query))
            }
        )
    }

    fun selectResultFromMap(result: SearchNavigationResult): Boolean {
        // Targets the first label waiting for a map pick, meaning its selectedResult is
        // SelectFromMap. The return value tells the caller whether any label took the result.
        val findEntry = getCurrentState().statesMap.filter { (_, state) ->
            state.selectedResult is SearchNavigationResult.SelectFromMap
        }.entries.firstOrNull()

        return if (findEntry == null) {
            false
        } else {
            mutableResultData.value = FindRouteTopPanelViewResult.ResultSelectedFromMap(result, findEntry)
            true
        }
    }

    internal fun applyViewDescription(viewDescription: FindRoutePanelViewDescription) {
        // Replaces all label states at once. Each restored selected result then goes through the
        // special treatment again, so a restored MyLocation fetches the location anew.
        mutableResultData.value =
            FindRouteTopPanelViewResult.LabelsStateChanged(viewDescription.stateMap)

        viewDescription.stateMap
            .mapNotNull { (_, data) -> data.selectedResult }
            .forEach { result ->
                specialResultTreatment(result)
            }
    }

    /**
     * Hands the description on as an event rather than applying it to state here.
     */
    fun applyDescription(desc: FindRoutePanelDataDescription) {
        launch {
            mutableEventsChannel.sendEvent(FindRouteTopPanelViewEvent.NewPanelDataDescription(desc))
        }
    }

    /**
     * Called before initialize, this rebuilds the panel with empty id lists.
     */
    fun reset() {
        mutableResultData.value =
            FindRouteTopPanelViewResult.SearchLabelsCreated(currentIds, defaultVisible)
    }

    fun findingRouteCancelled() {
        findingRoutePanelStateChanged(null)
    }

    fun findingRoutePanelStateChanged(state: FindRoutePanelState?) {
        // postValue, unlike the setValue calls elsewhere, accepts calls from any thread and
        // delivers the result later on the main thread. A null state means route finding was
        // cancelled.
        mutableResultData.postValue(FindRouteTopPanelViewResult.FindRoutePanelStateChanged(state))
    }

    fun foundRouteConfirmed() {
        launch {
            mutableEventsChannel.sendEvent(FindRouteTopPanelViewEvent.Ready)
        }
    }

    fun findRouteRetryRequested() {
        // Without a stored specification there is nothing to retry, so no event is sent.
        val specification = lastSpecification ?: return
        launch {
            mutableEventsChannel.sendEvent(
                FindRouteTopPanelViewEvent.StartFindingRoute(
                    specification
                )
            )
        }
    }

    fun changeNavigationType(navigationType: RouteType) {
        launch {
            mutableEventsChannel.sendEvent(
                FindRouteTopPanelViewEvent.ChangeNavigationType(
                    navigationType
                )
            )
        }
    }

    /**
     * Falls back to a fresh default state until stateData has emitted a value.
     */
    private fun getCurrentState(): FindRouteTopPanelViewState =
        stateData.value ?: FindRouteTopPanelViewState()
}
