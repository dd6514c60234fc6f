/*
 * Drives the guide's screens under Robolectric: list, detail and filter view models, row managers,
 * the trip distance picker, the event calendar, the favourites widget, the search field and the
 * category lists, all backed by a stub guide. Setup downloads the guide and loads the repository
 * modules, as in the repository tests, and also loads GuideComponent.modules so view models can be
 * resolved from Koin; it then sets the locale to English. Tests observe the view models' LiveData
 * forever so values get published, and waitForValue waits until a predicate returns a value. A row
 * is checked by having the screen's manager create a view holder and bind one item into it. One
 * HostActivity, created lazily, supplies the context and the inflater.
 */
package pl.norririo.treespot.guideScreens

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.FrameLayout
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonUi.CollapsingFilterView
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
import pl.norririo.treespot.guideModel.moduleConfiguration.GuideComponent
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
import testing.waitForValue
import testing.downloadTheGuide

/**
 * Robolectric runs the views and view models on the JVM, with TestTreespotApplication as the
 * application object.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class GuideScreensTest {

    /**
     * Resolves a dependency from the global Koin context, so it can only be used between
     * downloadGuide and tearDown.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    @Before
    fun downloadGuide() = runBlocking {
        downloadTheGuide()
        loadKoinModules(listOf(AppNavRepositoryModule(), AppRepositoryModule()) + GuideComponent.modules)
        // English is set for every test here, so the expected names below are the English ones.
        LanguageManager.currentLocale = Locale("en")
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Robolectric's setup() takes the activity through creation to resume, so its views can be
     * laid out and clicked.
     */
    private fun activity() = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    /**
     * The activity is built on first use. JUnit creates a new test instance for each test, so each
     * test gets its own activity.
     */
    private val host by lazy { activity() }

    // A list row made by the screen's row manager and bound to the item
    @Suppress("UNCHECKED_CAST")
    private fun <T> rowOf(manager: ViewHolderManager<T>, item: T, viewType: Int = 0): View =
        (manager.createViewHolder(viewType, FrameLayout(host), host.layoutInflater) as BaseViewHolder<T>).also { it.bind(0, item) }.itemView

    /**
     * Returns the shown text of a TextView found by id in this view.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun placeListFollowsItsModifiersAndThePlaceDetailShowsTheEventsInThePlace() {
        val list = PlaceListViewModel(get(), get())
        // An observer is attached so the LiveData is active while the test waits on its value.
        list.stateData.observeForever {}
        list.loadAll()
        // The predicate waits for the state holding both places, which skips any earlier empty or
        // partial state.
        assertEquals(listOf("Town Hall", "Co-cathedral"), waitForValue { list.stateData.value?.places?.takeIf { it.size == 2 } }.map { it.name })
        list.onQuery("cathedral")
        assertEquals(listOf("Co-cathedral"), waitForValue { list.stateData.value?.places?.takeIf { it.size == 1 } }.map { it.name })
        // The wait checks the first name, because the state left by the previous query also holds
        // a single place.
        list.loadWithModifiers(ItemModifier.Recommended)
        assertEquals(listOf("Town Hall"), waitForValue { list.stateData.value?.places?.takeIf { it.first().name == "Town Hall" } }.map { it.name })
        val townHall = list.stateData.value!!.places.single()
        // View type 1 is the row with the address: the street and the city joined by ", ", and a
        // blank city is left out.
        assertEquals(listOf("Rynek 1", townHall.cityName).filter { it.isNotBlank() }.joinToString(", "), rowOf(PlaceViewHolderManager(), townHall, viewType = 1).text(GuideUiR.id.item_address))
        assertEquals("Town Hall", rowOf(ThumbnailPlaceViewHolderManager(), townHall).text(GuideUiR.id.item_name))

        // Two place categories: the filter screen offers the sorts and the category choice
        val modifiers = PlaceModifiersViewModel(get(), get())
        modifiers.viewStateData.observeForever {}
        // Passing a Category modifier makes the filter screen offer a category choice.
        modifiers.loadForModifiers(listOf(ItemModifier.Category(emptyList())))
        assertTrue(waitForValue { modifiers.viewStateData.value?.modifiers?.takeIf { it.isNotEmpty() } }.any { it is ModifierViewRepresentation.Category })
        // The categories are fetched with a blocking call on the view model's own repository, so
        // that Monuments can be picked by name.
        val monuments = runBlocking { modifiers.categoryRepository.getCategories(CategoryType.PLACE) }.childCategories.single { it.name == "Monuments" }
        list.loadWithModifiers(ItemModifier.Category(listOf(monuments)))
        // selectedCategories reports the categories of the Category modifier the list was loaded
        // with.
        assertEquals(listOf(monuments), waitForValue { list.selectedCategories.value?.categories?.takeIf { it.isNotEmpty() } })

        // The detail view model gets a FavouritesRepository built here, alongside two dependencies
        // resolved from Koin.
        val detail = PlaceDetailViewModel(get(), FavouritesRepository(), get())
        detail.stateData.observeForever {}
        detail.loadPlace(ItemId(1))
        // Waits until isLoaded before reading the place and the events held in it.
        val state = waitForValue { detail.stateData.value?.takeIf { it.isLoaded } }
        assertEquals("Town Hall", state.placeDetail!!.place.name)
        assertEquals(listOf("Concert on the square"), state.eventsInPlace.map { it.name })
    }

    @Test
    fun tripListFollowsItsDistancePickerAndTheArticleListShowsTheArticles() {
        val trips = TripListViewModel(get(), get())
        trips.stateData.observeForever {}
        trips.loadAll()
        assertEquals(listOf("Old town walk"), waitForValue { trips.stateData.value?.trips?.takeIf { it.isNotEmpty() } }.map { it.name })
        val trip = trips.stateData.value!!.trips.single()
        // The full row and the thumbnail row both show the name, distance and duration, formatted
        // by the trip model's own formatting calls.
        listOf(TripViewHolderManager(), ThumbnailTripViewHolderManager()).map { rowOf(it, trip) }.forEach { row ->
            assertEquals(
                listOf("Old town walk", trip.trip.distance.toStringKmMetres(), trip.trip.duration.toStringMinute()),
                listOf(row.text(GuideUiR.id.item_name), row.text(GuideUiR.id.trip_length), row.text(GuideUiR.id.trip_duration))
            )
        }

        val modifiers = TripModifiersViewModel(get(), get())
        modifiers.viewStateData.observeForever {}
        modifiers.loadForModifiers(emptyList())
        // The test reaches this point only if the filter screen offers a trip distance picker,
        // even though no modifiers are set.
        val distance = waitForValue { modifiers.viewStateData.value?.modifiers?.filterIsInstance<ModifierViewRepresentation.TripDistance>()?.firstOrNull() }
        val picker = ProgressRangePicker(host, null)
        val label = TextView(picker.context)
        val widget = TripDistancePickerWidget(picker, label, distance)
        assertTrue(widget.isDefault())
        // The picker's range maps to fractions of distance.max: 0 to 50 gives 0 m up to half the
        // maximum.
        picker.setRange(0, 50)
        assertEquals(ItemModifier.Distance(0.meters, distance.max * 0.5), widget.getItemModifier())
        // the range set before the picker is laid out shows once it is: the bar ends halfway
        host.setContentView(picker)
        // Idling the main looper runs the pending layout pass, so the picker gets a width.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(picker.width > 0)
        // view2's right margin is the part of the bar past the 50 end, which is half the width.
        assertEquals(picker.width / 2, (picker.viewBinding.view2.layoutParams as ViewGroup.MarginLayoutParams).rightMargin)
        // and the second thumb has left the right edge for the middle
        assertTrue(picker.viewBinding.distancePickerSecondTouch.translationX < 0)
        // A 0 to 100 m range leaves no trip. The wait also needs showEmpty, so the screen is asked
        // to show its empty view.
        trips.loadWithModifiers(ItemModifier.Distance(0.meters, 100.meters))
        waitForValue { trips.stateData.value?.takeIf { it.trips.isEmpty() && it.showEmpty } }
        // the list's filter bar built from code takes its title
        assertEquals("Trips", CollapsingFilterView(host, null).apply { setTitle("Trips") }.titleTextView.text.toString())

        val articles = ArticleListViewModel(get())
        articles.loadAll()
        assertEquals(listOf("New guide"), waitForValue { articles.stateData.value?.article?.takeIf { it.isNotEmpty() } }.map { it.name })
        val article = articles.stateData.value!!.article.single()
        // The full and thumbnail article rows both show the article's name.
        assertEquals(listOf("New guide", "New guide"), listOf(ArticleViewHolderManager(), ThumbnailArticleViewHolderManager()).map { rowOf(it, article).text(GuideUiR.id.item_name) })
    }

    @Test
    fun eventListDetailModifiersAndTheCalendarMarkingEventDaysAndTheSelectedDay() {
        // The event view models here are resolved from Koin, unlike the place and trip ones above,
        // which are built directly.
        val events: EventListViewModel = get()
        events.stateData.observeForever {}
        val allEvents = mutableListOf<String?>()
        // Only AllEventsLoaded effects are recorded, as the names of all the loaded events.
        events.effectData.observeForever { effect ->
            (effect.peekObject() as? EventsViewEffect.AllEventsLoaded)?.let { loaded -> allEvents += loaded.allEvents.map { it.name } }
        }
        events.loadAll()
        assertEquals(listOf("Concert on the square"), waitForValue { events.stateData.value?.eventsToShow?.takeIf { it.isNotEmpty() } }.map { it.name })
        // The effect reports every loaded event, apart from the list of events to show.
        assertEquals(listOf("Concert on the square"), waitForValue { allEvents.takeIf { it.isNotEmpty() } })
        val concert = events.stateData.value!!.eventsToShow.single()
        // Both event rows show the name and the date as formatted by createTimeString.
        listOf(EventViewHolderManager(), ThumbnailEventViewHolderManager()).map { rowOf(it, concert) }.forEach { row ->
            assertEquals(listOf("Concert on the square", concert.event.createTimeString()), listOf(row.text(EventR.id.item_name), row.text(EventR.id.item_date)))
        }

        val detail: EventDetailViewModel = get()
        detail.stateData.observeForever {}
        detail.loadEvent(ItemId(3))
        // Waits until showSuccess before reading the event detail.
        assertEquals("Concert on the square", waitForValue { detail.stateData.value?.takeIf { it.showSuccess } }.eventDetail!!.event.name)

        val modifiers: EventModifiersViewModel = get()
        modifiers.viewStateData.observeForever {}
        modifiers.loadForModifiers(emptyList())
        // One event category only: the filter screen offers the sorts
        waitForValue { modifiers.viewStateData.value?.modifiers?.takeIf { it.isNotEmpty() } }

        val calendarViewModel: EventCalendarViewModel = get()
        // The calendar day comes from the concert's start date, converted to a LocalDate.
        val concertDay = CalendarDay.from(events.stateData.value!!.eventsToShow.single().startDate.toLocalDate())
        val calendar = MaterialCalendarView(host, null)
        val selected = ColorDrawable(0xFF00FF00.toInt())
        // Jumping to the concert's date puts its month on screen, so its day cell can be found by
        // its CalendarDay tag.
        calendar.setCurrentDate(concertDay)
        // Days that have events are shown in bold, and the selected day gets the green drawable as
        // its background.
        calendar.addDecorator(ExistingEventDecorator(hashSetOf(concertDay)))
        calendar.addDecorator(SelectedEventDecorator(selected))
        // A selection becomes a Date at local midnight and is handed to the calendar view model;
        // deselections are ignored.
        calendar.setOnDateChangedListener { _, date, isSelected ->
            if (isSelected) calendarViewModel.setCalendarDate(java.util.Date.from(date.date.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant()))
        }
        val concertCell = calendar.findViewWithTag<TextView>(concertDay)
        // The concert day's label carries one bold StyleSpan, and the following day's label has
        // none.
        assertEquals(Typeface.BOLD, (concertCell.text as Spanned).getSpans(0, 1, StyleSpan::class.java).single().style)
        val otherDay = CalendarDay.from(concertDay.date.plusDays(1))
        assertEquals(0, (calendar.findViewWithTag<TextView>(otherDay).text as Spanned).getSpans(0, 1, StyleSpan::class.java).size)

        concertCell.performClick()
        assertEquals(selected, calendar.findViewWithTag<TextView>(concertDay).background)
        // getModifier returns a range whose start and end both fall on the selected day.
        val dates = calendarViewModel.getModifier()!!
        assertEquals(LocalDate.of(2025, 7, 1), dates.from.toLocalDate())
        assertEquals(LocalDate.of(2025, 7, 1), dates.to.toLocalDate())
        // Filtering by that day's range still keeps the concert.
        events.loadWithModifiers(dates)
        assertEquals(listOf("Concert on the square"), waitForValue { events.stateData.value?.eventsToShow?.takeIf { it.isNotEmpty() } }.map { it.name })
    }

    @Test
    fun theFavouritesWidgetShowsWhetherTheItemIsAFavouriteAndFollowsTheChanges() {
        val activity = host
        val repository = FavouritesRepository()
        val view = FavouritesView(activity, null)
        val events = mutableListOf<String>()
        val detail = PlaceDetailViewModel(get(), repository, get())
        // The widget links the view and the detail view model's favourites model for item 2, and
        // reports changes to the listener.
        FavouritesWidget(view, detail.favouritesWidgetModel, ItemId(2), object : FavouritesStateListener {
            override fun onAdded(itemId: ItemId) { events += "added $itemId" }
            override fun onRemoved(itemId: ItemId) { events += "removed $itemId" }
        }).startListening(activity)
        val added = activity.getString(FavouritesR.string.added_to_favorites)
        val removed = activity.getString(FavouritesR.string.removed_from_favorites)
        // While item 2 isn't a favourite, the view's description is the added_to_favorites string;
        // once it is a favourite, the description is removed_from_favorites.
        waitForValue { view.contentDescription?.takeIf { it == added } }

        view.performClick()
        waitForValue { view.contentDescription?.takeIf { it == removed } }
        assertEquals(listOf(2), runBlocking { repository.observeAll().first() })

        // A removal made directly on the repository also switches the widget back.
        repository.remove(2)
        waitForValue { view.contentDescription?.takeIf { it == added } }
        // The listener got only the click's "added 2" entry and nothing for the removal made on
        // the repository.
        assertEquals(listOf("added 2"), events)
    }

    @Test
    fun typingInTheSearchFieldRunsTheSearchAndListsItsResults() {
        val search = SearchRepositoryAssembler()
            .withSource(PlaceSearchSource.Factory(placeRepository = PlaceBridgeRepository()), NumberLimit.of(3))
            .create()
        val field = SearchAutoCompletableTextView(host, null)
        // Each text change runs the search synchronously and passes its results back to the field.
        field.onTextChangedListener = { query -> field.onNewResults(runBlocking { search.query(query) }) }
        field.setText("town")
        // The adapter holds SearchResults, and with only the place source, "town" finds Town Hall.
        assertEquals(listOf("Town Hall"), (0 until field.adapter.count).map { (field.adapter.getItem(it) as pl.norririo.library.searchLibrary.result.SearchResult).queryKey })
    }

    @Test
    fun theCategoryScreenOpensACategorysItemsAndTheCheckableListGathersTheCheckedOnes() {
        val activity = host
        val list = CategoryHierarchyList(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(list)
        // This manager makes a plain list whose rows report clicks; the second list below is given
        // the checkable manager.
        list.initialize(CategoryHierarchyViewHolderManager(activity.layoutInflater))
        list.renderCategories(runBlocking { CategoryListViewModel(get()).getCategories(CategoryType.PLACE) })
        var opened: Category? = null
        list.addOnClickListener { opened = it }
        // The first row is Monuments, and clicking it passes that category to the listener.
        waitForValue { list.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        assertEquals("Monuments", opened!!.name)
        val places = PlaceListViewModel(get(), get())
        // Loading the place list by the opened category's id gives only Town Hall.
        places.loadByCategoryId(opened!!.id)
        assertEquals(listOf("Town Hall"), waitForValue { places.stateData.value?.places?.takeIf { it.isNotEmpty() } }.map { it.name })

        val checkable = CategoryHierarchyList(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(checkable)
        checkable.initialize(CheckableCategoryHierarchyViewHolderManager(activity.layoutInflater))
        checkable.renderCategories(runBlocking { CategoryListViewModel(get()).getCategories(CategoryType.PLACE) })
        // Nothing is checked right after rendering.
        assertEquals(emptyList<Category.Child>(), checkable.gatherSelected())
        // Ticking the first row's parent checkbox selects Monuments.
        waitForValue { checkable.findViewHolderForAdapterPosition(0) }.itemView.findViewById<CheckBox>(CategoriesR.id.category_parent_checkbox).performClick()
        assertEquals(listOf("Monuments"), checkable.gatherSelected().map { it.name })
        assertTrue(checkable.isAnyChecked)
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val guideServer = TestTreespotApplication.GuideServerRule()
    }
}
