/*
 * Builds a GlobalSearchView subclass from the library's default parts and drives it in an
 * activity. A label click starts a query, typed text goes through the query flow to a search
 * engine over three names, and the results fill the list. The test then confirms the query with
 * the keyboard action, saves the view's state and restores it, and uses back to leave querying.
 * searchWith connects the view to the engine for as long as its scope lives.
 */
package pl.norririo.library.globalSearchLibrary

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.test.platform.app.InstrumentationRegistry
import java.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.HostActivity
import pl.norririo.library.globalSearchLibrary.globalSearchView.search.GlobalSearchView
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultList
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultRow
import pl.norririo.library.globalSearchUiLibrary.DefaultQueryLabelView
import pl.norririo.library.globalSearchUiLibrary.DefaultQueryView
import pl.norririo.library.globalSearchUiLibrary.R
import pl.norririo.library.globalSearchUiLibrary.SearchViewHolder
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.library.lists.recyclerView.normal.SimpleViewHolderManager
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.engine.SearchRepositoryAssembler
import pl.norririo.library.searchLibrary.filter.NameQueryFilter
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.limit.NoLimit
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.view_utils_library.layoutInflater

@RunWith(RobolectricTestRunner::class)
class GlobalSearchViewTest {
    /** Joined like the app's welcome-screen search: default query view and label, rows of SearchViewHolder. */
    class SearchView(context: Context, attrs: AttributeSet) : GlobalSearchView<SearchResult>(context, attrs) {
        override val layoutId = R.layout.global_search_view
        /**
         * by lazy: looked up on first use, not while the object is being constructed.
         */
        override val queryView by lazy { findViewById<DefaultQueryView>(R.id.global_search_query) }
        override val queryLabelView by lazy { findViewById<DefaultQueryLabelView>(R.id.global_search_label) }
        override val resultList by lazy { findViewById<SearchResultList>(R.id.global_search_result_list) }
        /**
         * The label's y position within its parent, in whole pixels.
         */
        override val labelGlobalY get() = queryLabelView.y.toInt()
        override val labelHeight get() = queryLabelView.height

        /**
         * Rows are inflated from row_search_result and laid out in a vertical list.
         */
        override fun prepareList(searchResultList: BaseRecyclerView<SearchResultRow>) {
            searchResultList.initialize(SimpleViewHolderManager { parent ->
                SearchViewHolder(parent.layoutInflater.inflate(R.layout.row_search_result, parent, false))
            }, LinearLayoutManager(context))
        }

        /**
         * Nothing is shown for an empty query.
         */
        override fun showEmptyQueryMessage() = Unit

        init {
            // Called from the subclass's init, after layoutId and the other initializers above
            // have run; the base class constructor runs before any of them.
            onViewInitialized()
        }
    }

    private val places = object : SearchSource {
        // Ids 0, 1 and 2, in the order listed.
        val results = listOf("Park Miejski", "Rynek", "Parkrun").mapIndexed { index, name -> DefaultSearchResult.Id(index, name) }
        override suspend fun query(clause: String, limit: Limit): List<SearchResult> =
            NameQueryFilter<DefaultSearchResult.Id>(clause).filterLimit(results, limit)
    }

    /**
     * Advances the main looper by 300 ms, well past the 10 ms query debounce used in searchWith.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private val SearchView.label get() = findViewById<TextView>(R.id.label_text_view).text.toString()

    @Test
    fun typedQueryListsTheEnginesResultsAndTheConfirmedQueryStaysInTheLabelAndInTheSavedState() {
        // a phone is in touch mode: a query view that loses the focus doesn't hand it on
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet().build()
        // The id lets saveHierarchyState store the view's state; the restored view gets the same
        // id so that restoreHierarchyState finds it.
        val view = SearchView(activity, attrs).apply { id = 7 }
        activity.setContentView(view)
        val engine = SearchRepositoryAssembler().withSource({ places }, NoLimit).create()
        val scope = CoroutineScope(Dispatchers.Main)
        // Runs until the scope is cancelled at the end of the test.
        scope.launch { view.searchWith(engine) }
        val confirmed = mutableListOf<String>()
        view.onQueryConfirmed = { confirmed += it }
        idle()

        // a click on the label starts queering: the query view takes the focus
        view.queryLabelView.performClick()
        idle()
        val editText = view.findViewById<EditText>(R.id.query_edit_text_view)
        assertEquals(View.VISIBLE, view.queryView.visibility)
        assertTrue(editText.hasFocus())

        editText.setText("park")
        // During this idle the typed text passes the debounce and the engine's results reach the
        // list.
        idle()
        assertEquals(View.VISIBLE, view.resultList.visibility)
        // Reads the name shown in each row the adapter holds, in adapter order.
        val rows = (0 until view.resultList.adapter!!.itemCount).map {
            view.resultList.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.row_search_result_name).text.toString()
        }
        assertEquals(listOf("Park Miejski", "Parkrun"), rows)

        // the keyboard's search action confirms the query: the label shows it
        editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
        assertEquals(listOf("park"), confirmed)
        assertEquals(View.VISIBLE, view.queryLabelView.visibility)
        assertEquals(View.GONE, view.resultList.visibility)
        assertEquals("park", view.label)

        // the state survives in a Bundle
        val saved = SparseArray<android.os.Parcelable>()
        view.saveHierarchyState(saved)
        val restored = SearchView(activity, attrs).apply { id = 7 }
        restored.restoreHierarchyState(saved)
        // The restored view shows the confirmed query without any new search.
        assertEquals("park", restored.label)

        // back while queering stops queering (the default policy), back afterwards is left to the activity
        view.queryLabelView.performClick()
        idle()
        // Querying again: nothing is selected yet and the edit text has the focus.
        assertTrue(view.selectedResult == null && editText.hasFocus())
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertFalse(editText.hasFocus())
        assertEquals(View.VISIBLE, view.queryLabelView.visibility)
        // After back stops querying, the label no longer shows the confirmed query.
        assertEquals("Search", view.label)
        // No back callback stays enabled, so a further back goes to the activity.
        assertFalse(activity.onBackPressedDispatcher.hasEnabledCallbacks())
        scope.cancel()
    }

    /**
     * Queries, debounced by 10 ms, go to the engine one at a time and each result list is
     * submitted to the view; collect suspends until the scope is cancelled.
     */
    private suspend fun SearchView.searchWith(engine: SearchEngine) =
        getQueryFlow(10.milliseconds).collect { submitResults(engine.query(it)) }
}
