package pl.norririo.library.globalSearchLibrary.globalSearchView.search.noLabel

import android.content.Context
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
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.OnBackPressedPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.listener.GlobalSearchStateListener
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryView.QueryView
import pl.norririo.library.globalSearchLibrary.globalSearchView.search.GlobalSearchPolicies
import pl.norririo.library.globalSearchLibrary.globalSearchView.search.noLabel.state.NoLabelGlobalSearchState
import pl.norririo.library.globalSearchLibrary.globalSearchView.search.noLabel.state.NoLabelGlobalSearchViewResult
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultList
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultRow
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView

/**
 * Base for [GlobalSearchView] which can behave as a SearchView or as a dialog with SearchView.
 * In order to use it you need to extend this view, prepare result list view by
 * [prepareList] method and call onViewInitialized() in initialization block.
 * Also, you should create layout for your custom view in your project.
 */
abstract class NoLabelGlobalSearchView<T : SearchResult>(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * The field is stored at once, but the state changes only when the collector receives the
     * value. Null is stored and never sent.
     */
    var globalSearchResult: NoLabelGlobalSearchViewResult? = null
        set(value) {
            field = value
            value?.run {
                "New result $this".log()
                // Each assignment launches its own send, so after scope is cancelled in
                // onDetachedFromWindow, new results are dropped.
                scope.launch {
                    channel.send(this@run)
                }
            }
        }

    /**
     * Set a listener on focus lost.
     */
    var onFocusLostListener: (() -> Unit)? = null

    /**
     * Set a listener on query confirmation. It is notified when user click 'search' button
     * on its virtual keyboard or when he clicks confirm button.
     *
     * @see [ConfirmQueryPolicy]
     */
    var onQueryConfirmed: ((query: String) -> Unit)? = null

    /**
     * Set a listener on query removal. It is notified when user click removal button
     *
     * @see [QueryView]
     */
    var onQueryRemoved: (() -> Unit)? = null

    /**
     * Set a listener on SearchResultRow selection which is notified whenever user select search
     * result.
     */
    var onResultSelected: ((SearchResult) -> Unit)? = null

    /**
     * Set a listener on view reset. It is notified when user removed focus from search input.
     */
    var onViewReset: (() -> Unit)? = null
    protected abstract fun prepareList(searchResultList: BaseRecyclerView<SearchResultRow>)
    protected abstract fun showEmptyQueryMessage()

    /**
     * You can set [GlobalSearchStateListener] to observe state of GlobalSearchView.
     */
    var stateListener: GlobalSearchStateListener? = null
    private val scope = CoroutineScope(Job() + DispatcherProvider.Main)

    /**
     * Use this property to configure GlobalSearchView by [GlobalSearchPolicies].
     *
     * @see GlobalSearchPolicies
     */
    val policies = GlobalSearchPolicies(context, attrs)
    /**
     * A rendezvous channel: every send suspends until the collector started in onViewInitialized
     * takes it, so results set before that call wait, still suspended, in their own coroutines.
     */
    private val channel =
        Channel<NoLabelGlobalSearchViewResult>()
    /**
     * emitAll consumes the channel, so only one collection can ever run; when it ends, the channel
     * is cancelled.
     */
    private val resultFlow = flow { emitAll(channel) }
    internal var globalSearchState: NoLabelGlobalSearchState =
        NoLabelGlobalSearchState(false)
        @Synchronized private set(value) {
            field = value
            "New state $value".log()
        }

    protected abstract val layoutId: Int

    /**
     * Get a reference to [QueryView] within GlobalSearchView layout.
     */
    abstract fun getQueryView(): QueryView

    abstract fun getResultList(): SearchResultList

    /**
     * Fragment activity on back pressed dispatcher is notified about back button click
     * depending on [GlobalSearchPolicies.backPressedPolicy].
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            val result = when (policies.backPressedPolicy) {
                OnBackPressedPolicy.STOP_QUEERING -> {
                    NoLabelGlobalSearchViewResult.ResetView
                }
                OnBackPressedPolicy.REMOVE_FOCUS -> {
                    NoLabelGlobalSearchViewResult.FocusRemoved(ongoingQuery)
                }
                // With this policy, no result is set and the state stays unchanged.
                OnBackPressedPolicy.DO_NOTHING -> null
            }
            result?.run { globalSearchResult = this@run }
        }
    }

    /**
     * Get a current query entered to Search View.
     *
     * @return query.
     */
    val ongoingQuery: String?
        get() = getQueryView().getCurrentQuery()

    protected fun onViewInitialized() {
        // The layout is attached to this view before any getter or listener setup below.
        LayoutInflater.from(context).inflate(layoutId, this, true)
        getResultList()
            .let {
                it.maxHeight = policies.listMaxHeight
            }
        getQueryView()
            .let {
                it.setConfirmPolicy(policies.confirmQueryPolicy)
                it.searchActionListener = {
                    if (it.getCurrentQuery().isNullOrBlank()) {
                        showEmptyQueryMessage()
                    } else onQueryConfirmed?.invoke(it.getCurrentQuery() ?: "")
                }
                it.clearActionListener = { onQueryRemoved?.invoke() }
                // The focus result is queued before onFocusLostListener runs, so the listener sees
                // the old state.
                it.focusChangedListener = { hasFocus ->
                    globalSearchResult = if (hasFocus) {
                        NoLabelGlobalSearchViewResult.FocusGained
                    } else {
                        NoLabelGlobalSearchViewResult.FocusRemoved(getQueryView().getCurrentQuery())
                    }
                    if (!hasFocus) {
                        onFocusLostListener?.invoke()
                    }
                    "Focus changed $hasFocus".log()
                }
                it.actionButtonPolicy = policies.actionButtonPolicy
            }
        initializeList()
        // Order per result: onViewReset, log, map to a new state derived from the previous
        // globalSearchState, then store and render it.
        scope.launch {
            resultFlow
                .onEach(resultAction(this@NoLabelGlobalSearchView))
                .onEach(resultStateAction(this@NoLabelGlobalSearchView))
                .let { it.stateFlow(this@NoLabelGlobalSearchView) }
                .collect(stateCollector(this@NoLabelGlobalSearchView))
        }
        (context as? FragmentActivity)
            ?.onBackPressedDispatcher?.addCallback(onBackPressedCallback)
    }

    /**
     * Get a flow of user entered queries on search view.
     */
    fun getQueryFlow(debounce: Duration = 100.milliseconds): Flow<String> =
        callbackFlow<String> {
            getQueryView().apply {
                // The query view holds a single listener, so a second concurrent collector
                // replaces the first, and closing either one clears it for both.
                queryChangedListener = queryChangedListener(this@callbackFlow)
            }
            awaitClose(closeQueryFlow(this@NoLabelGlobalSearchView))
        }.debounce(debounce.inWholeMilliseconds)

    private fun initializeList() {
        val recyclerView = getResultList()
        prepareList(recyclerView)
        getResultList().onRowClickedListener(::onRowSelected)

        // The observer is registered only if prepareList has already set an adapter; otherwise it
        // is silently skipped.
        ScrollToTopAfterSubmitDataObserver(getResultList(), true)
            .also { getResultList().adapter?.registerAdapterDataObserver(it) }
        getResultList().addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Any scroll state change, including returning to idle, hides the keyboard.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                getQueryView().hideKeyboard()
            }
        })
    }

    internal fun onRowSelected(searchResultRow: SearchResultRow) {
        searchResultRow.searchResult.run(::selectResult)
    }

    /**
     * Submit result objects for searching.
     */
    fun submitResults(results: List<SearchResult>) {
        val rows = results.map { SearchResultRow(it) }.toMutableList()
        getResultList().submitList(rows)
    }

    protected open fun renderState(
        state: NoLabelGlobalSearchState,
    ) {
        // The callback starts disabled and is re-enabled on each render from the policy and the
        // focus state.
        onBackPressedCallback.isEnabled = policies.backPressedPolicy
            .enableOnBackCallback(true, state.viewFocused)
        if (!state.viewFocused) {
            getResultList().hideView()
            "hiding keyboard ${getQueryView().hideKeyboardRemoveFocus()}".log()
        }
        // This runs on every render, focused or not.
        stateListener?.onQueeringStart()
        startQueering(state.viewFocused)
        // This overwrites the query view text with the state's query on every render.
        getQueryView().setCurrentQuery(state.ongoingQuery)
    }

    /**
     * Start queering with query view visible and keyboard with focus on query view.
     */
    protected open fun startQueering(
        viewFocused: Boolean
    ) {
        // The condition covers only the list and keyboard; the query view is shown in every case.
        if (viewFocused)
            "Showing keyboard".log().run {
                getResultList().showView()
                getQueryView().showKeyboardRequestFocus()
            }
        getQueryView().showView()
    }

    /**
     * @see QueryView.hideKeyboardRemoveFocus
     */
    fun hideKeyboardRemoveFocus() {
        getQueryView().hideKeyboardRemoveFocus()
    }

    /**
     * Resets view to initial state i. e. hides list of suggestions and query view
     */
    fun clearView() {
        globalSearchResult = NoLabelGlobalSearchViewResult.ResetView
    }

    /**
     * Method is used when custom query confirm button is provided (when implementing [GlobalSearchView]).
     * It pushes the confirmed query, or the ongoing one if there is none, to the result flow
     * and puts it into the query view.
     * @see [getQueryFlow]
     */
    fun startQueeingWith(ongoingQuery: String, confirmedQuery: Text?) {
        (confirmedQuery?.getText(context) ?: ongoingQuery)
            .let {
                // The result goes through the channel, so the text set below may be replaced by
                // the rendered state.
                globalSearchResult = NoLabelGlobalSearchViewResult.StartQueeringWithOngoing(it)
                getQueryView().setCurrentQuery(it)
            }
    }

    fun selectResult(result: SearchResult) {
        onResultSelected?.invoke(result)
    }

    /**
     * The cancelled scope cannot restart and the callback is not re-added, so a reattached view no
     * longer updates its state.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
        onBackPressedCallback.remove()
        getQueryView().hideKeyboard()
    }

    /**
     * tag is this view's tag, so it prints null when none is set.
     */
    fun String.log() {
        if (policies.enableLogging)
            println("NoLabelGlobalSearchView: $tag: $this")
    }

    // Tells the listeners about a result before it changes the state
    private fun resultAction(view: NoLabelGlobalSearchView<T>): suspend (NoLabelGlobalSearchViewResult) -> Unit = { result ->
        if (result is NoLabelGlobalSearchViewResult.ResetView) view.onViewReset?.invoke()
    }

    private fun resultStateAction(view: NoLabelGlobalSearchView<T>): suspend (NoLabelGlobalSearchViewResult) -> Unit = { result ->
        "Result $result in state ${view.globalSearchState}".log()
    }

    private fun Flow<NoLabelGlobalSearchViewResult>.stateFlow(view: NoLabelGlobalSearchView<T>): Flow<NoLabelGlobalSearchState> =
        map { it.toViewState(view.globalSearchState) }

    private fun stateCollector(view: NoLabelGlobalSearchView<T>) = FlowCollector<NoLabelGlobalSearchState> { state ->
        view.globalSearchState = state
        view.renderState(state)
    }

    /**
     * The trySend result is ignored; a query is dropped if the flow's buffer is full or closed.
     */
    private fun queryChangedListener(scope: ProducerScope<String>): (String) -> Unit = { scope.trySend(it) }

    private fun closeQueryFlow(view: NoLabelGlobalSearchView<T>): () -> Unit = { view.getQueryView().queryChangedListener = null }
}
