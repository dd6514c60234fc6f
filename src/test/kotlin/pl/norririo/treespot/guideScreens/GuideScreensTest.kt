package pl.norririo.treespot.guideScreens

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.FrameLayout
import android.widget.TextView
import android.view.View
import android.widget.CheckBox
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.componentCategories.CategoryHierarchyList
import pl.norririo.treespot.componentCategories.R as CategoriesR
import pl.norririo.treespot.componentCategories.screen.CategoryListViewModel
import pl.norririo.treespot.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.treespot.componentCategories.viewHolder.noncheckable.CategoryHierarchyViewHolderManager
import pl.norririo.treespot.componentEvent.R as EventR
import pl.norririo.treespot.componentEvent.list.recyclerView.EventViewHolderManager
import pl.norririo.treespot.componentEvent.recommended.ThumbnailEventViewHolderManager
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideUi.article.list.ArticleViewHolderManager
import pl.norririo.treespot.guideUi.article.list.ThumbnailArticleViewHolderManager
import pl.norririo.treespot.guideUi.place.list.recyclerView.PlaceViewHolderManager
import pl.norririo.treespot.guideUi.place.recommended.ThumbnailPlaceViewHolderManager
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import java.time.LocalDate
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.backgroundTask.DownloadDatabaseTask
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.searchLibrary.engine.SearchRepositoryAssembler
import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.units.distance.meters
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.commonModel.model.AppRepositoryModule
import pl.norririo.treespot.componentEvent.EventsModule
import pl.norririo.treespot.componentEvent.calendar.EventCalendarViewModel
import pl.norririo.treespot.componentEvent.calendar.decorator.ExistingEventDecorator
import pl.norririo.treespot.componentEvent.calendar.decorator.SelectedEventDecorator
import pl.norririo.treespot.componentEvent.calendar.toLocalDate
import pl.norririo.treespot.componentEvent.detail.EventDetailViewModel
import pl.norririo.treespot.componentEvent.list.EventListViewModel
import pl.norririo.treespot.componentEvent.list.viewData.EventsViewEffect
import pl.norririo.treespot.componentEvent.modifier.EventModifiersViewModel
import pl.norririo.treespot.componentFavourites.R as FavouritesR
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesStateListener
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.treespot.componentFavourites.ui.FavouritesView
import pl.norririo.treespot.componentFavourites.ui.FavouritesWidget
import pl.norririo.treespot.featureSearch.views.SearchAutoCompletableTextView
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideCommon.search.source.PlaceSearchSource
import pl.norririo.treespot.guideModel.article.list.ArticleListViewModel
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewModel
import pl.norririo.treespot.guideModel.place.list.PlaceListViewModel
import pl.norririo.treespot.guideModel.place.modifier.PlaceModifiersViewModel
import pl.norririo.treespot.guideModel.trip.list.TripListViewModel
import pl.norririo.treespot.guideModel.trip.modifier.TripModifiersViewModel
import pl.norririo.treespot.guideRepository.AppNavRepositoryModule
import pl.norririo.treespot.guideRepository.item.PlaceBridgeRepository
import pl.norririo.treespot.guideUi.R as GuideUiR
import pl.norririo.treespot.guideUi.trip.list.TripViewHolderManager
import pl.norririo.treespot.guideUi.trip.recommended.ThumbnailTripViewHolderManager
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.ProgressRangePicker
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.TripDistancePickerWidget
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository
import stubs.server.GuideServer
import testing.HostActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class GuideScreensTest {

    private object UpdateDatabase : ServiceTask

    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    @Before
    fun downloadGuide() = runBlocking {
        withTimeout(10_000) { TreespotDatabaseManager.observeDatabaseReady.first() }
        DownloadDatabaseTask(UpdateDatabase, TreespotDatabaseManager).doExecute({}, {})
        loadKoinModules(listOf(AppNavRepositoryModule(), AppRepositoryModule(), EventsModule()))
        LanguageManager.currentLocale = Locale("en")
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun <T> waitFor(value: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        return value()!!
    }

    private fun activity() = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    private val host by lazy { activity() }

    // A list row made by the screen's row manager and bound to the item
    @Suppress("UNCHECKED_CAST")
    private fun <T> rowOf(manager: ViewHolderManager<T>, item: T, viewType: Int = 0): View =
        (manager.createViewHolder(viewType, FrameLayout(host), host.layoutInflater) as BaseViewHolder<T>).also { it.bind(0, item) }.itemView

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theFavouritesWidgetShowsWhetherTheItemIsAFavouriteAndFollowsTheChanges() {
        val activity = host
        val repository = FavouritesRepository()
        val view = FavouritesView(activity, null)
        val events = mutableListOf<String>()
        val detail = PlaceDetailViewModel(get(), repository, get())
        FavouritesWidget(view, detail.favouritesWidgetModel, ItemId(2), object : FavouritesStateListener {
            override fun onAdded(itemId: ItemId) { events += "added $itemId" }
            override fun onRemoved(itemId: ItemId) { events += "removed $itemId" }
        }).startListening(activity)
        val added = activity.getString(FavouritesR.string.added_to_favorites)
        val removed = activity.getString(FavouritesR.string.removed_from_favorites)
        waitFor { view.contentDescription?.takeIf { it == added } }

        view.performClick()
        waitFor { view.contentDescription?.takeIf { it == removed } }
        assertEquals(listOf(2), runBlocking { repository.observeAll().first() })

        repository.remove(2)
        waitFor { view.contentDescription?.takeIf { it == added } }
        assertEquals(listOf("added 2"), events)
    }

    @Test
    fun typingInTheSearchFieldRunsTheSearchAndListsItsResults() {
        val search = SearchRepositoryAssembler()
            .withSource(PlaceSearchSource.Factory(placeRepository = PlaceBridgeRepository()), NumberLimit.of(3))
            .create()
        val field = SearchAutoCompletableTextView(host, null)
        field.onTextChangedListener = { query -> field.onNewResults(runBlocking { search.query(query) }) }
        field.setText("town")
        assertEquals(listOf("Town Hall"), (0 until field.adapter.count).map { (field.adapter.getItem(it) as pl.norririo.library.searchLibrary.result.SearchResult).queryKey })
    }

    @Test
    fun theCategoryScreenOpensACategorysItemsAndTheCheckableListGathersTheCheckedOnes() {
        val activity = host
        val list = CategoryHierarchyList(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(list)
        list.initialize(CategoryHierarchyViewHolderManager(activity.layoutInflater))
        list.renderCategories(runBlocking { CategoryListViewModel(get()).getCategories(CategoryType.PLACE) })
        var opened: Category? = null
        list.addOnClickListener { opened = it }
        waitFor { list.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        assertEquals("Monuments", opened!!.name)
        val places = PlaceListViewModel(get(), get())
        places.loadByCategoryId(opened!!.id)
        assertEquals(listOf("Town Hall", "Co-cathedral"), waitFor { places.stateData.value?.places?.takeIf { it.isNotEmpty() } }.map { it.name })

        val checkable = CategoryHierarchyList(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(checkable)
        checkable.initialize(CheckableCategoryHierarchyViewHolderManager(activity.layoutInflater))
        checkable.renderCategories(runBlocking { CategoryListViewModel(get()).getCategories(CategoryType.PLACE) })
        assertEquals(emptyList<Category.Child>(), checkable.gatherSelected())
        waitFor { checkable.findViewHolderForAdapterPosition(0) }.itemView.findViewById<CheckBox>(CategoriesR.id.category_parent_checkbox).performClick()
        assertEquals(listOf("Monuments"), checkable.gatherSelected().map { it.name })
        assertTrue(checkable.isAnyChecked)
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val guideServer = TestTreespotApplication.GuideServerRule()
    }
}
