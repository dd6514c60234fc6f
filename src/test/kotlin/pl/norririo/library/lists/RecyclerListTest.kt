/*
 * Runs the list widgets inside a Robolectric activity and checks what reaches each view holder.
 * The tests cover the differential adapter moving, rebinding, adding and removing rows, row
 * clicks, partial binds from a change payload, the scroll-to-top observer, and the expandable
 * adapter showing and hiding children. Each test submits data, then drains the main looper before
 * reading the laid-out children, because list updates and layout land there. The holder classes
 * count binds and record payloads and toggles, so a full bind can be told apart from a partial
 * one.
 */
package pl.norririo.library.lists

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bignerdranch.expandablerecyclerview.model.Parent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.lists.recyclerView.expandable.BaseChildViewHolder
import pl.norririo.library.lists.recyclerView.expandable.BaseExpandableRecyclerAdapter
import pl.norririo.library.lists.recyclerView.expandable.BaseParentViewHolder
import pl.norririo.library.lists.recyclerView.expandable.ExpandableViewHolderManager
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.SimpleViewHolderManager
import pl.norririo.library.lists.recyclerView.system.DefaultItemCallback
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter

@RunWith(RobolectricTestRunner::class)
class RecyclerListTest {

    /**
     * Identity is the id alone, while data-class equality also compares the name, so the same id
     * with a new name counts as the same row, changed.
     */
    private data class Row(val id: Int, val name: String) : IdentifiableEntity {
        override fun equalsById(other: IdentifiableEntity) = other is Row && other.id == id
    }

    private class RowHolder(parent: ViewGroup) : BaseViewHolder<Row>(TextView(parent.context)) {
        /**
         * Counts full binds only; a payload bind does not add to it.
         */
        var binds = 0
        var payloads: List<Any> = emptyList()

        override fun bind(position: Int, entity: Row) {
            binds++
            (itemView as TextView).text = entity.name
        }

        override fun bindWithPayload(position: Int, t: Row, payloads: List<Any>) {
            this.payloads = payloads.toList()
        }
    }

    /**
     * The group starts collapsed, so only parents are laid out until one is opened.
     */
    private class Group(val name: String, val children: List<String>) : Parent<String> {
        override fun getChildList() = children
        override fun isInitiallyExpanded() = false
    }

    private class GroupHolder(parent: ViewGroup) : BaseParentViewHolder<Group, String>(TextView(parent.context)) {
        /**
         * Each flag passed to onExpansionToggled, in call order.
         */
        val toggles = mutableListOf<Boolean>()

        override fun bind(position: Int, parent: Group) {
            (itemView as TextView).text = parent.name
        }

        override fun onExpansionToggled(expanded: Boolean) {
            toggles += expanded
        }
    }

    private class ChildHolder(parent: ViewGroup) : BaseChildViewHolder<Group, String>(TextView(parent.context)) {
        override fun bind(parentPosition: Int, childPosition: Int, parent: Group, child: String) {
            (itemView as TextView).text = child
        }
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * With no item animator, removed rows leave the layout at once and a changed row is rebound in
     * its own holder. This keeps the children matching the list and lets holders be compared
     * across updates; setContentView attaches the list so it is measured and laid out.
     */
    private fun <V : RecyclerView> show(list: V): V {
        list.itemAnimator = null
        activity.setContentView(list)
        idle()
        return list
    }

    private fun rowList(): BaseRecyclerView<Row> = show(BaseRecyclerView<Row>(activity, null)).apply {
        initialize(SimpleViewHolderManager { RowHolder(it) }, LinearLayoutManager(activity))
    }

    /**
     * Reads the text of each attached child in layout order, which with a linear layout is top to
     * bottom.
     */
    private fun RecyclerView.texts() = (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }

    private fun RecyclerView.holderOf(position: Int) = findViewHolderForAdapterPosition(position) as RowHolder

    private fun RecyclerView.firstShown() = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

    @Test
    fun `a new list moves, redraws, adds and removes only the rows that changed`() {
        val list = rowList()
        list.submitList(listOf(Row(1, "a"), Row(2, "b"), Row(3, "c")))
        idle()
        assertEquals(listOf("a", "b", "c"), list.texts())
        val unchanged = list.holderOf(2)

        // Row 3 moves to the top, row 1 keeps its id but changes its name, row 2 is dropped and
        // row 4 is new.
        list.submitList(listOf(Row(3, "c"), Row(1, "A"), Row(4, "d")))
        idle()

        assertEquals(listOf("c", "A", "d"), list.texts())
        // The moved row keeps its holder and is not bound again, while the renamed row gets a
        // second full bind.
        assertEquals(unchanged, list.holderOf(0))
        assertEquals(1, unchanged.binds)
        assertEquals(2, list.holderOf(1).binds)
    }

    @Test
    fun `a click on a row gives its item`() {
        val list = rowList()
        val clicked = mutableListOf<Row>()
        list.submitList(listOf(Row(1, "a"), Row(2, "b")))
        list.onRowClickedListener { clicked += it }
        idle()

        // Clicking the second child reports its item, the row with id 2.
        list.getChildAt(1).performClick()

        assertEquals(listOf(Row(2, "b")), clicked)
    }

    @Test
    fun `a change payload updates the row partially`() {
        val namePayload = object : DefaultItemCallback<Row>() {
            // Returning the new name makes the change a payload update, so bindWithPayload
            // receives it instead of a second full bind.
            override fun getChangePayload(oldItem: Row, newItem: Row): Any = newItem.name
        }
        val adapter = DifferentialListAdapter(SimpleViewHolderManager { RowHolder(it) }, namePayload)
        val list = show(RecyclerView(activity)).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        adapter.submitList(listOf(Row(1, "a")))
        idle()

        adapter.submitList(listOf(Row(1, "B")))
        idle()

        // payloads holds just the one name and binds stays at 1, so no full bind ran.
        assertEquals(listOf("B"), list.holderOf(0).payloads)
        assertEquals(1, list.holderOf(0).binds)
        assertEquals(listOf(Row(1, "B")), adapter.items)
    }

    @Test
    fun `scrolls to the top when a list adds rows, and when it only removes them if asked`() {
        val rows = (1..60).map { Row(it, "$it") }
        // Each list starts scrolled to position 50, so a first shown position of 0 can only come
        // from the observer.
        fun scrolledList(alsoOnRemoveAndMove: Boolean) = rowList().apply {
            adapter!!.registerAdapterDataObserver(ScrollToTopAfterSubmitDataObserver(this, alsoOnRemoveAndMove))
            submitList(rows)
            idle()
            scrollToPosition(50)
            idle()
        }

        val plain = scrolledList(alsoOnRemoveAndMove = false)
        // Dropping the last row is a removal only; with alsoOnRemoveAndMove false, the list keeps
        // its place.
        plain.submitList(rows.dropLast(1))
        idle()
        assertTrue(plain.firstShown() > 0)
        // Adding a row is an insertion, which scrolls this list back to the top.
        plain.submitList(rows.dropLast(1) + Row(100, "new"))
        idle()
        assertEquals(0, plain.firstShown())

        val search = scrolledList(alsoOnRemoveAndMove = true)
        // The same removal scrolls to the top when alsoOnRemoveAndMove is true.
        search.submitList(rows.dropLast(1))
        idle()
        assertEquals(0, search.firstShown())
    }

    @Test
    fun `a click on a parent opens and closes its children`() {
        val manager = object : ExpandableViewHolderManager<Group, String>(LayoutInflater.from(activity)) {
            override fun createParentViewHolder(viewType: Int, parent: ViewGroup) = GroupHolder(parent)
            override fun createChildViewHolder(viewType: Int, parent: ViewGroup) = ChildHolder(parent)
        }
        // Both groups start collapsed, so only P1 and P2 are laid out at first.
        val adapter = BaseExpandableRecyclerAdapter(
            listOf(Group("P1", listOf("a", "b")), Group("P2", listOf("c"))),
            manager,
        )
        val list = show(RecyclerView(activity)).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        idle()
        assertEquals(listOf("P1", "P2"), list.texts())
        val first = list.findViewHolderForAdapterPosition(0) as GroupHolder

        // The click expands P1, and its children are inserted just below it.
        first.itemView.performClick()
        idle()
        assertEquals(listOf("P1", "a", "b", "P2"), list.texts())
        assertTrue(first.isExpanded)

        first.itemView.performClick()
        idle()
        assertEquals(listOf("P1", "P2"), list.texts())
        // Each flag is the state before its click: false on the expand, true on the collapse.
        assertEquals(listOf(false, true), first.toggles)

        // Expanding all shows every child under its parent; collapsing all hides them again.
        adapter.expandAllParents()
        idle()
        assertEquals(listOf("P1", "a", "b", "P2", "c"), list.texts())
        adapter.collapseAllParents()
        idle()
        assertEquals(listOf("P1", "P2"), list.texts())
    }
}
