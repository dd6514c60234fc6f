/*
 * A search widget that switches between a label showing the chosen result or confirmed query and
 * an editable query field with a result list below it. Taps, search actions, focus changes, row
 * clicks and back presses become GlobalSearchViewResult values assigned to globalSearchResult,
 * which sends them into a channel exposed as resultFlow. onViewInitialized collects a flow built
 * from GlobalSearchViewOnViewInitializedClosure3x1, with repeated values dropped, inside scope.
 * renderState turns a GlobalSearchState into view visibility, keyboard and focus changes, and
 * listener calls. The state is written to a Bundle on save and rendered again on restore.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.search

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.OnBackPressedPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.listener.GlobalSearchStateListener
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryLabel.QueryLabelView
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryView.QueryView
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchState
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchViewResult
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchViewResult.ConfirmQuery
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchViewResult.FocusGained
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchViewResult.FocusRemoved
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchViewResult.ResetView
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchViewResult.StartQueering
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchViewResult.StartQueeringWithOngoing
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultList
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultRow
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView

/**
 * Subclasses must call onViewInitialized once their abstract views can be used, because it
 * inflates layoutId into this view and sets the listeners on resultList, queryView and
 * queryLabelView.
 */
abstract class GlobalSearchView<T: SearchResult>(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    abstract val resultList: SearchResultList
    abstract val queryView: QueryView
    abstract val queryLabelView: QueryLabelView

    protected abstract val layoutId: Int

    /**
     * Called in place of confirming when the search action fires with a null or blank query, so no
     * ConfirmQuery is sent in that case.
     */
    protected abstract fun showEmptyQueryMessage()
    protected abstract fun prepareList(searchResultList: BaseRecyclerView<SearchResultRow>)

    abstract val labelGlobalY: Int
    abstract val labelHeight: Int

    /**
     * Runs on the main dispatcher and is cancelled in onDetachedFromWindow. After that, launches
     * from the globalSearchResult setter never run, so later results are not delivered.
     */
    private val scope = CoroutineScope(Job() + DispatcherProvider.Main)
    val policies: GlobalSearchPolicies

    init {
        // Without this, Android skips onSaveInstanceState and onRestoreInstanceState for this
        // view. The view also needs an id for its state to be saved.
        isSaveEnabled = true
        policies = GlobalSearchPolicies(context, attrs)
    }

    var onResultSelected: ((SearchResult) -> Unit)? = null
    var onQueryConfirmed: ((String) -> Unit)? = null
    var onResultOrQueryRemoved: (() -> Unit)? = null
    var onViewReset: (() -> Unit)? = null

    var stateListener: GlobalSearchStateListener? = null

    /**
     * Prints only when policies.enableLogging is set. tag is the View tag, so an unset tag prints
     * as null.
     */
    fun String.log(){
        if(policies.enableLogging){
            println("GlobalSearchView: $tag: $this")
        }
    }

    /**
     * Read live from queryView on every access, so it includes text that has been typed but not
     * confirmed.
     */
    val ongoingQuery: String? get() = queryView.getCurrentQuery()
    val selectedResult: SearchResult? get() = globalSearchState.selectedResult

    /**
     * Uses the default rendezvous capacity. Each send suspends in its own coroutine until the
     * collector receives it, so results set before collection starts wait instead of being lost.
     */
    private val channel = Channel<GlobalSearchViewResult>()

    /**
     * emitAll consumes the channel. Once the collecting coroutine ends, the channel is cancelled
     * and later sends fail inside their coroutines.
     */
    internal val resultFlow = flow { emitAll(channel) }

    /**
     * A null value is stored but not sent. Every non-null value is sent, repeats included, from a
     * new coroutine so the setter never suspends the caller.
     */
    var globalSearchResult: GlobalSearchViewResult? = null
        set(value) {
            field = value
            if(value != null){
                "New result $value".log()
                scope.launch {
                    channel.send(value)
                }
            }
        }


    internal var globalSearchState = GlobalSearchState(false)
        //todo czy to synchronized jest faktycznie nam potrzebne i jeśli tak to czy tu czy w result
        @Synchronized set (value) {
            field = value
            "New state $value".log()
        }

    /**
     * Inflation comes first. The list height, listeners, list setup, result collection and back
     * callback are all set up after it.
     */
    protected fun onViewInitialized(){
        LayoutInflater.from(context).inflate(layoutId, this, true)
        resultList.maxHeight = policies.listMaxHeight

        //todo configuration caused by rotation should not trigger onResultRemoved

        queryLabelView.removeLabelListener = {
            globalSearchResult = ResetView
            onResultOrQueryRemoved?.invoke()
        }

        // Tapping the label asks to start querying again.
        queryLabelView.onFieldClickedListener = {
            "Field clicked".log()
            globalSearchResult = StartQueering
        }

        queryLabelView.actionButtonPolicy = policies.actionButtonPolicy

        queryView.apply {
            setConfirmPolicy(policies.confirmQueryPolicy)
            // For example, a query of "  " only shows the empty-query message. A query of "shoes"
            // sends ConfirmQuery and then calls onQueryConfirmed with "shoes".
            searchActionListener = {
                val currentQuery = getCurrentQuery()
                if(currentQuery.isNullOrBlank()){
                    showEmptyQueryMessage()
                } else {
                    val queryText = getCurrentQuery() ?: ""

                    globalSearchResult = ConfirmQuery(Text.String(queryText))
                    onQueryConfirmed?.invoke(queryText)
                }
            }
            clearActionListener = {
              globalSearchResult = ResetView
            }
            // Losing focus carries the current ongoingQuery so the typed text travels with the
            // result. Gaining focus sends FocusGained.
            focusChangedListener = { focused ->
                globalSearchResult = if(focused.not()) {
                    FocusRemoved(ongoingQuery)
                } else {
                    FocusGained
                }
                "Focus changed $focused".log()
            }
            actionButtonPolicy = policies.actionButtonPolicy
        }

        initializeList()

        scope.launch {
            flow(GlobalSearchViewOnViewInitializedClosure3x1(this@GlobalSearchView))
                .distinctUntilChanged()
                .collect(GlobalSearchViewOnViewInitializedClosure3x2(this@GlobalSearchView))
        }

        // The back callback is registered only when the context itself is a FragmentActivity. Any
        // other context, including a wrapper around an activity, gets no back handling.
        with(context){
            this as? FragmentActivity
        }.also { activity ->
            activity?.onBackPressedDispatcher?.addCallback(onBackPressedCallback)
        }

    }

    /**
     * Each collection replaces queryView.queryChangedListener, so only the latest collector
     * receives changes. With the default 100 ms, typing "a", "ab" and "abc" 30 ms apart emits only
     * "abc", 100 ms after the last change.
     */
    fun getQueryFlow(debounce: Duration = 100.milliseconds): kotlinx.coroutines.flow.Flow<String> =
        callbackFlow {
            queryView.queryChangedListener = GlobalSearchViewGetQueryFlowClosure1x1(this)
            awaitClose(GlobalSearchViewGetQueryFlowClosure1x2(this@GlobalSearchView))
        }.debounce(debounce.inWholeMilliseconds)

    private fun initializeList(){
        prepareList(resultList)

        resultList.onRowClickedListener(GlobalSearchViewInitializeListClosure(this))
        // The observer is registered only if prepareList left an adapter on resultList, because
        // the call is null-safe.
        val observer = ScrollToTopAfterSubmitDataObserver(resultList, true)
        resultList.adapter?.registerAdapterDataObserver(observer)

        // Any scroll state change, including the start of a drag, hides the keyboard.
        resultList.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                queryView.hideKeyboard()
            }
        })
    }

    internal fun onRowSelected(searchResultRow: SearchResultRow){
        selectResult(searchResultRow.searchResult)
    }

    /**
     * The callback runs first. The policy then maps the result to the next GlobalSearchViewResult.
     * Being public, it can select a result without a row tap.
     */
    fun selectResult(result: SearchResult) {
        onResultSelected?.invoke(result)
        globalSearchResult = policies.resultSelectedPolicy.onResultSelected(result)
    }

    //todo can submit results be called when not queering ChooseResultMode ?
    //todo add rebase func to listView and make it submitList in super class search view
    fun submitResults(results: List<SearchResult>) {
        // Each call wraps every result in a new row list and submits it whole.
        val rowList = results.map { SearchResultRow(it) }.toMutableList()
        resultList.submitList(rowList)
    }

    /**
     * Starts disabled. renderState enables it only when backPressedPolicy allows it for the
     * current querying and focus state, so other back callbacks run while it is off.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            //todo should we reset search can be configurable
            val result: GlobalSearchViewResult? = when(policies.backPressedPolicy){
                OnBackPressedPolicy.STOP_QUEERING -> ResetView
                OnBackPressedPolicy.REMOVE_FOCUS -> FocusRemoved(ongoingQuery)
                OnBackPressedPolicy.DO_NOTHING -> null
            }
            // DO_NOTHING gives null, so nothing is sent, but the back press is still consumed
            // because the callback was enabled.
            if(result != null) globalSearchResult = result
        }
    }

    internal fun renderState(state: GlobalSearchState){

        // The callback is toggled on every render so back handling follows the state just
        // rendered.
        onBackPressedCallback.isEnabled = policies.backPressedPolicy.enableOnBackCallback(
            isQueering = state.isQueering,
            viewFocused = state.viewFocused
        )

        // Querying without focus hides the list and keyboard. startQueering below still shows the
        // query field, because it shows the list only when focused.
        if(state.viewFocused.not() && state.isQueering){
            resultList.hideView()
            "hiding keyboard ${queryView.hideKeyboardRemoveFocus()}".log()
        }

        if(state.isQueering) {
            stateListener?.onQueeringStart()
            startQueering(state.viewFocused)

            state.ongoingQuery?.let {
                queryView.setCurrentQuery(it)
            }
            // Applied after ongoingQuery, so when both are set the field shows the confirmed text.
            state.confirmedQuery?.let {
                queryView.setCurrentQuery(it.getText(context))
            }
        } else {
            // The listener hears about the stop before the views change.
            stateListener?.onQueeringStop(
                selectedResult = state.selectedResult,
                queryText = state.confirmedQuery?.getText(context)
            )

            stopQueering()
            // Runs after stopQueering has cleared the label, so the label ends up showing the
            // state's result or query.
            queryLabelView.renderResultOrQuery(
                result = state.selectedResult,
                queryText = state.confirmedQuery?.getText(context)
            )
        }
    }

    private fun clearLabel() {
        queryLabelView.renderResultOrQuery(null, null)
    }

    /**
     * The query text is cleared here, so a later start begins empty unless the state supplies a
     * query.
     */
    private fun stopQueering(){
        "hiding keyboard ${queryView.hideKeyboardRemoveFocus()}".log()
        queryLabelView.showView()
        queryView.evanesceView()

        resultList.hideView()
        queryView.setCurrentQuery(null)
        clearLabel()
    }

    private fun startQueering(viewFocused: Boolean){
        if(viewFocused) {
            "Showing keyboard".log()
            resultList.showView()
            queryView.showKeyboardRequestFocus()
        }

        queryLabelView.hideView()
        queryView.showView()
    }

    override fun onSaveInstanceState(): Parcelable {
        val parcelable = super.onSaveInstanceState()
        val bundle = Bundle()

        if(parcelable != null) { bundle.putParcelable("superBundle", parcelable) }

        // ongoingQuery is taken live from the field, because the stored state may not hold the
        // latest typed text.
        val stateToSave = globalSearchState.copy(
            ongoingQuery = ongoingQuery
        )
        "Instance State - onSave $stateToSave".log()
        GlobalSearchState.putToBundle(stateToSave, bundle)

        queryView.hideKeyboardRemoveFocus()

        return bundle
    }

    /**
     * Expects the Bundle written by onSaveInstanceState. Any other Parcelable fails the cast, and
     * a Bundle without saved state fails the non-null assertion.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val bundle = state as Bundle
        super.onRestoreInstanceState(bundle.getParcelable("superBundle"))

        val restoredState = GlobalSearchState.fromBundle(bundle)!!
        "Instance State - onRestore $restoredState".log()
        // The restored state is assigned and rendered directly, not through the channel, so it
        // shows at once.
        globalSearchState = restoredState
        renderState(globalSearchState)
    }

    fun clearView(){
        globalSearchResult = ResetView
    }

    /**
     * Confirmed text wins over ongoing text. For example, confirmedQuery "shoes" with ongoingQuery
     * "sh" puts "shoes" in the field. The field is set directly as well as through the result.
     */
    fun startQueeingWith(ongoingQuery: String?, confirmedQuery: Text?){
        val text = confirmedQuery?.getText(context) ?: ongoingQuery //todo fetch resources from global search view!!!

        globalSearchResult = StartQueeringWithOngoing(
            ongoingQuery = text,
            confirmedQuery = confirmedQuery
        )
        queryView.setCurrentQuery(text)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The Job is cancelled for good, so result delivery does not resume if the view is
        // attached again.
        scope.cancel()
        onBackPressedCallback.remove()
        queryView.hideKeyboard()
    }
}
