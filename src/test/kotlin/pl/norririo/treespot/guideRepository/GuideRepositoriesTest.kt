/*
 * Checks the guide's data layer against a guide downloaded from a stub server: bridge
 * repositories, loaders, the news API, global search, favourites, detail repositories, Treespot
 * codes and settings. Before each test the guide is downloaded, and then the navigation and app
 * repository Koin modules are loaded into the running global context. After each test Koin is
 * stopped, so every test builds its graph again. Most tests set LanguageManager.currentLocale
 * first, because the repositories return names in the current language and the expected strings
 * differ between English and Polish. Place, event and trip queries are built by sql() and passed
 * straight to the bridge repositories.
 */
package pl.norririo.treespot.guideRepository

import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.backgroundTask.DownloadDatabaseTask
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.latLngAlt.BaseLatLng
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.engine.SearchRepositoryAssembler
import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.loaders.loader.DefaultPlaceLoader
import pl.norririo.treespot.commonModel.loaders.loader.DefaultTripLoader
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.commonModel.model.AppRepositoryModule
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleDetailRepository
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceDetailRepository
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripDetailRepository
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.router.segment.ClickedSegmentsFinder
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.isInPlanner
import pl.norririo.treespot.guideCommon.item.putIsInPlanner
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListPositionableItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierCreator
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.search.result.SearchResultArticle
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace
import pl.norririo.treespot.guideCommon.search.result.SearchResultTrip
import pl.norririo.treespot.guideCommon.search.source.ArticleSearchSource
import pl.norririo.treespot.guideCommon.search.source.PlaceSearchSource
import pl.norririo.treespot.guideCommon.search.source.TripSearchSource
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagRepository
import pl.norririo.treespot.guideCommon.settings.SettingsRepository
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository
import pl.norririo.treespot.guideRepository.category.CategoryBridgeRepository
import pl.norririo.treespot.guideRepository.item.ArticleBridgeRepository
import pl.norririo.treespot.guideRepository.item.EventBridgeRepository
import pl.norririo.treespot.guideRepository.item.PlaceBridgeRepository
import pl.norririo.treespot.guideRepository.item.TripBridgeRepository
import pl.norririo.treespot.guideRepository.news.NewsApi
import pl.norririo.treespot.guideRepository.news.NewsDetailJsonConverter
import pl.norririo.treespot.guideRepository.news.NewsJsonConverter
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository
import stubs.server.GuideServer
import testing.downloadTheGuide

/**
 * Robolectric runs the Android-dependent code on the JVM, with TestTreespotApplication as the
 * application object.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class GuideRepositoriesTest {

    /**
     * Resolves a dependency from the global Koin context, so it can only be used between
     * downloadGuide and tearDown, while the modules are loaded.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /**
     * These repositories are built directly rather than resolved through Koin, and JUnit creates
     * new ones for each test because it creates a new test instance.
     */
    private val places = PlaceBridgeRepository()
    private val trips = TripBridgeRepository()

    @Before
    fun downloadGuide() = runBlocking {
        // The guide is downloaded before the modules are added, and runBlocking makes JUnit wait
        // until both steps are done.
        downloadTheGuide()
        loadKoinModules(listOf(AppNavRepositoryModule(), AppRepositoryModule()))
    }

    @After
    fun tearDown() {
        // Stopping Koin drops the loaded modules, so the next test's loadKoinModules starts from
        // scratch; the guide server is a class rule and keeps running.
        stopKoin()
    }

    /**
     * The builder starts with a simple select. Then with() invokes the caller's lambda on the
     * builder; the default lambda returns the builder unchanged. Then a filter keeps rows whose
     * type equals type.text. SqlItemModifierCreator finally applies the modifiers to that builder.
     */
    private fun sql(type: CategoryType, modifiers: List<ItemModifier>, with: ItemSqlBuilder.() -> ItemSqlBuilder = { this }) =
        SqlItemModifierCreator.createSql(
            ItemSqlBuilder().withSimple().with().filterByType { FilterOption.EQ(it, type.text) }, modifiers
        )

    @Test
    fun itemsLoadInTheChosenLanguageFilteredAndSortedByTheirModifiers() = runBlocking {
        LanguageManager.currentLocale = Locale("en")
        // withIsInPlanner adds the is_in_planner column, and the mapper copies it into the
        // attributes, with null read as false. Categories 1 and 5 give both monuments, and
        // Name(false) puts them in reverse alphabetical order: Town Hall, then Co-cathedral.
        val monuments = places.getPlaces(
            sql(CategoryType.PLACE, listOf(ItemModifier.CategoryIds(listOf(1, 5)), ItemModifier.Sort.Name(false))) { withIsInPlanner() }
        ) { it.putIsInPlanner(it.getNullableBoolean("is_in_planner") == true) }
        assertEquals(listOf("Town Hall", "Co-cathedral"), monuments.map { it.name })
        assertEquals(listOf(false, false), monuments.map { it.attributes!!.isInPlanner })
        // The name modifier matches regardless of case: the lower-case "town" finds Town Hall.
        assertEquals(listOf("Town Hall"), places.getPlaces(sql(CategoryType.PLACE, listOf(ItemModifier.Name("town")))).map { it.name })
        // The location sort is applied to the already loaded list by the list handler, not in SQL.
        // Seen from this point, the cathedral is nearer, so the order flips.
        val nearCathedral = ItemModifier.Sort.UserLocation(BaseLatLngAlt(51.6490, 17.8134))
        assertEquals(
            listOf("Co-cathedral", "Town Hall"),
            ListPositionableItemModifierHandler<pl.norririo.treespot.guideCommon.place.Place>().handle(listOf(nearCathedral), monuments).map { it.name }
        )

        // Locale.ROOT keeps the parsing independent of the machine's locale; parsed times still
        // use the default time zone.
        val day = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT)
        // A range covering the whole concert day matches the concert, whose end date is 21:00 on
        // that day.
        val concert = ItemModifier.DateFromTo(day.parse("2025-07-01 00:00")!!, day.parse("2025-07-01 23:59")!!)
        val events = EventBridgeRepository().getEvents(sql(CategoryType.EVENT, listOf(concert)) { withEventAttributes() })
        assertEquals(listOf("Concert on the square" to day.parse("2025-07-01 21:00")), events.map { it.name to it.endDate })
        // A range covering only the month before the concert matches no event.
        val before = ItemModifier.DateFromTo(day.parse("2025-06-01 00:00")!!, day.parse("2025-06-30 23:59")!!)
        assertEquals(0, EventBridgeRepository().getEvents(sql(CategoryType.EVENT, listOf(before)) { withEventAttributes() }).size)
        // a start-date range leaves out the concert that began before it, though it still runs
        val startingLater = ItemModifier.StartDate.FromTo(day.parse("2025-07-01 19:00")!!, day.parse("2025-07-01 23:59")!!)
        assertEquals(0, EventBridgeRepository().getEvents(sql(CategoryType.EVENT, listOf(startingLater)) { withEventAttributes() }).size)

        // single() fails unless exactly one trip is related to item 2.
        val walk = trips.getTripsRelatedTo(ItemId(2)).single()
        assertEquals(listOf("Old town walk", 420.meters, TripDifficulty.EASY), listOf(walk.name, walk.distance, walk.difficulty))
        // No trip is rated HARD, so the difficulty filter leaves nothing.
        assertEquals(0, trips.getTrips(sql(CategoryType.TRIP, listOf(ItemModifier.Difficulty(TripDifficulty.HARD))) { withTripAttributes() }).size)
        // The data description reports 420 m as the maximum distance, which is the walk's own
        // length.
        assertEquals(420.meters, trips.getDataDescription().maxDistance)

        // Changing the locale is enough: the next reads come back in Polish without reloading any
        // module.
        LanguageManager.currentLocale = Locale("pl")
        assertEquals("Nowy przewodnik", ArticleBridgeRepository().getArticle(ItemId(5))!!.name)
        val categories = CategoryBridgeRepository()
        // getCategories returns a parent category, and its childCategories are the place
        // categories in this order.
        assertEquals(listOf("Zabytki", "Kościoły"), categories.getCategories(CategoryType.PLACE).childCategories.map { it.name })
        assertEquals(listOf("Koncerty"), categories.getCategoriesOf(ItemId(3)).map { it.name })
    }

    @Test
    fun loadersApplyTheQueryModifiersThenTheListModifiers() = runBlocking {
        LanguageManager.currentLocale = Locale("en")
        // The loaders report their results through a callback, so a CompletableDeferred turns that
        // callback into a value the test can await.
        val loaded = kotlinx.coroutines.CompletableDeferred<List<String>>()
        val nearCathedral = ItemModifier.Sort.UserLocation(BaseLatLngAlt(51.6490, 17.8134))
        // The category modifier narrows the query, and the location sort then reorders the loaded
        // list, which is why Co-cathedral comes first.
        DefaultPlaceLoader(get<AppPlaceRepository>()) { places -> loaded.complete(places.map { it.name }) }
            .loadPlaces(listOf(ItemModifier.CategoryIds(listOf(1, 5)), nearCathedral))
        // withTimeout limits the wait to 5 s, so a callback that never fires fails the test
        // instead of hanging it.
        assertEquals(listOf("Co-cathedral", "Town Hall"), withTimeout(5_000) { loaded.await() })

        val hardTrips = kotlinx.coroutines.CompletableDeferred<Int>()
        // The callback receives the loaded trips. It receives an empty list here because no trip
        // is HARD.
        DefaultTripLoader(get<AppTripRepository>()) { hardTrips.complete(it.size) }
            .loadTrips(listOf(ItemModifier.Difficulty(TripDifficulty.HARD)))
        assertEquals(0, withTimeout(5_000) { hardTrips.await() })
    }

    @Test
    fun newsAreListedAndReadFromTheGuideServerInTheChosenLanguage() {
        LanguageManager.currentLocale = Locale("en")
        // No converter is added, so Retrofit returns raw response bodies, which the JSON
        // converters read through Moshi's JsonReader; execute() blocks, which is why this test
        // doesn't need runBlocking.
        val api = retrofit2.Retrofit.Builder().baseUrl(TreespotApplication.baseUrl).build().create(NewsApi::class.java)
        val news = NewsJsonConverter.fromJson(com.squareup.moshi.JsonReader.of(api.getNews().execute().body()!!.source()))
        assertEquals(listOf(ItemId(5) to "New guide"), news.map { it.id to it.title })
        val detail = NewsDetailJsonConverter.fromJson(com.squareup.moshi.JsonReader.of(api.getNewsDetail(5).execute().body()!!.source()))
        assertEquals(listOf("New guide", "The guide is out."), listOf(detail.title, detail.intro))
        // The news date is formatted with the same minute-precision pattern that the event tests
        // use for parsing.
        assertEquals("2024-05-05 10:00", SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(news.single().date))
    }

    @Test
    fun globalSearchFindsPlacesTripsAndArticlesByName() = runBlocking {
        LanguageManager.currentLocale = Locale("pl")
        // Articles are given this platform drawable as their icon, and the last assertion checks
        // that it reaches the article result.
        val noPhoto = Photo.Resource(android.R.drawable.ic_menu_gallery)
        // Each source is limited to three results. Results come back grouped in the order the
        // sources are added: places, then articles, then trips.
        val search = SearchRepositoryAssembler()
            .withSource(PlaceSearchSource.Factory(placeRepository = places), NumberLimit.of(3))
            .withSource(ArticleSearchSource.Factory(articleRepository = ArticleBridgeRepository(), articleImageUrl = noPhoto), NumberLimit.of(3))
            .withSource(TripSearchSource.Factory(tripRepository = trips), NumberLimit.of(3))
            .create()

        // Matching uses the Polish names, so "rat" finds only Ratusz.
        val results = search.query("rat")
        assertEquals(listOf("Ratusz"), results.map { it.queryKey })
        assertEquals(ItemId(1), (results.single() as SearchResultPlace).id)
        // An empty query returns every item of each source, within each source's limit.
        val all = search.query("")
        assertEquals(
            listOf("Konkatedra", "Ratusz", "Nowy przewodnik", "Spacer po starym mieście"),
            all.map { it.queryKey }
        )
        assertEquals(listOf(SearchResultPlace::class, SearchResultPlace::class, SearchResultArticle::class, SearchResultTrip::class), all.map { it::class })
        assertEquals(noPhoto, (all[2] as SearchResultArticle).icon)
    }

    @Test
    fun favouritesAreAddedListedAndRemoved() = runBlocking {
        LanguageManager.currentLocale = Locale("en")
        val favourites = FavouritesRepository()
        // Favourites hold raw item ids. observeAll is a flow, and first() takes the list it
        // currently holds.
        favourites.add(1)
        favourites.add(4)
        assertEquals(listOf(1, 4), favourites.observeAll().first())
        // Of the favourite ids 1 and 4, only item 1 is a place, so the Favourites modifier gives a
        // single row.
        val favouritePlaces = sql(CategoryType.PLACE, listOf(ItemModifier.Favourites)) { withIsInPlanner() }
        val planned = places.getPlaces(favouritePlaces) { it.putIsInPlanner(it.getNullableBoolean("is_in_planner") == true) }
        assertEquals(listOf("Town Hall" to true), planned.map { it.name to it.attributes!!.isInPlanner })
        favourites.remove(1)
        assertEquals(listOf(4), favourites.observeAll().first())
        // The query built above is run again and now finds nothing, because item 1 is no longer a
        // favourite.
        assertEquals(0, places.getPlaces(favouritePlaces).size)
    }

    @Test
    fun placeEventAndArticleDetailsCarryParametersMultimediaAndRelatedItemsInTheChosenLanguage() = runBlocking {
        LanguageManager.currentLocale = Locale("en")
        val townHall = get<AppPlaceDetailRepository>().getPlaceDetail(ItemId(1))
        assertEquals(
            listOf("Height (m)" to "46", "Style" to "Baroque", "Architect" to "Jan Kowalski"),
            townHall.params.map { it.parameter.name to it.value }
        )
        // The cast fails the test if any multimedia entry of Town Hall isn't an image.
        assertEquals(listOf(11, 12), townHall.multimedia.map { (it as ItemMultimedia.ScaledPhoto.Image).id.rawValue })
        assertEquals(listOf("Old town walk"), townHall.relatedTrips.map { it.name })
        assertEquals(listOf("Monuments"), townHall.inCategories.map { it.name })
        assertEquals("ratusz.example", townHall.www.pretty)
        assertTrue(townHall.email.isValid())

        val concert = get<AppEventRepository>().getEventDetail(ItemId(3))
        assertEquals(listOf("Town Hall"), concert.relatedPlaces.map { it.name })
        assertEquals("A summer concert.", concert.description.asString())

        // Reading the same item again after the switch gives Polish parameter names and values, in
        // the same order.
        LanguageManager.currentLocale = Locale("pl")
        assertEquals(listOf("Wysokość (m)", "Styl", "Architekt"), get<AppPlaceDetailRepository>().getPlaceDetail(ItemId(1)).params.map { it.parameter.name })
        assertEquals("Barok", get<AppPlaceDetailRepository>().getPlaceDetail(ItemId(1)).params[1].value)
        assertEquals("Przewodnik jest już dostępny.", get<AppArticleDetailRepository>().getArticleDetail(ItemId(5)).description.asString())
    }

    @Test
    fun tripDetailFollowsItsRouteSegmentsWithTheirTags() = runBlocking {
        LanguageManager.currentLocale = Locale("en")
        val walk = get<AppTripDetailRepository>().getTripDetail(ItemId(4))
        assertEquals(listOf("Town Hall", "Co-cathedral"), walk.places.map { it.name })
        val route = walk.tripTrace.allPoints.map { it.latitude to it.longitude }
        // The route joins the points of all segments. The middle point appears twice, consistent
        // with one segment ending where the next begins.
        assertEquals(listOf(51.6516 to 17.8101, 51.6503 to 17.8118, 51.6503 to 17.8118, 51.6489 to 17.8135), route)
        val sound = walk.multimedia.single() as ItemMultimedia.Sound
        assertTrue(sound.url.endsWith("/multimedia/14/file"))

        val segments = walk.tripTrace.segments
        // This point lies exactly halfway between the first two route points: (51.6516 + 51.6503)
        // / 2 = 51.65095 and (17.8101 + 17.8118) / 2 = 17.81095.
        val onFirstSegment = BaseLatLng(51.65095, 17.81095)
        // The float argument changes how far a hit reaches: at 16 only segment 1 is returned, and
        // at 10 segment 2 is returned as well. first holds the segments that were hit.
        assertEquals(listOf(1), ClickedSegmentsFinder.findClickedMapSegment(onFirstSegment, segments, 16f).first.map { it.id })
        assertEquals(listOf(1, 2), ClickedSegmentsFinder.findClickedMapSegment(onFirstSegment, segments, 10f).first.map { it.id })

        val tags = get<RouteSegmentTagRepository>()
        // Tags are grouped by segment id; here segment 1 is asphalt and segment 2 is gravel.
        assertEquals(mapOf(1 to "asphalt", 2 to "gravel"), tags.getTagsForSegments(1).mapValues { it.value.name })
        // getTagsForSegments2 takes segment ids and returns the tags of each segment. The colour
        // is compared as a signed ARGB int, hence toInt().
        assertEquals(0xFFFF0000.toInt(), tags.getTagsForSegments2(listOf(1)).getValue(1).single().color.colorValue)
    }

    @Test
    fun aTreespotCodeFromAPushOrAQrCodeNamesItsItemAndItsKind() = runBlocking {
        // A link with an item path parses to that item's id. Turning the code into a bundle and
        // reading it back gives an equal code.
        val scanned = TreespotCode.from("https://guide.example/pl/item/4")
        assertEquals(TreespotCode.Id(ItemId(4)), scanned)
        assertEquals(scanned, TreespotCode.from(scanned.toBundle()))
        assertEquals(CategoryType.TRIP, get<GuideTypeRepository>().getType((scanned as TreespotCode.Id).itemId))
        // A bare number is also read as an item id, and the type repository reports item 1 as a
        // place.
        assertEquals(CategoryType.PLACE, get<GuideTypeRepository>().getType((TreespotCode.from("1") as TreespotCode.Id).itemId))
        // Any other link becomes a Url code, and any other text becomes Unknown.
        assertEquals("https://ostrow.example/", (TreespotCode.from("https://ostrow.example/") as TreespotCode.Url).url.value)
        assertEquals(TreespotCode.Unknown, TreespotCode.from("hello"))
    }

    @Test
    fun settingsAndAppPreferencesAreKeptAndReadBack() = runBlocking {
        val settings = get<SettingsRepository>()
        assertEquals("tiles/{z}/{x}/{y}.png", settings.getValue("app-raster-tile-url"))
        // Reading an unknown key returns an empty string.
        assertEquals("", settings.getValue("no-such-setting"))

        // Each new ApplicationPreferences instance reads the stored value, so a fresh instance
        // sees what the previous one wrote.
        assertFalse(ApplicationPreferences().wasFirstTimeRun)
        ApplicationPreferences().wasFirstTimeRun = true
        assertTrue(ApplicationPreferences().wasFirstTimeRun)
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val guideServer = TestTreespotApplication.GuideServerRule()
    }
}
