/*
 * Turns each AppNavigation request into an Intent launched from the supplied Context. Most
 * requests go through startWithDestination, which fills a fresh Bundle with feature arguments,
 * adds the destination id, and opens AppActivity so that it shows that destination. Map requests
 * take one of two paths. Route-based requests pack a map route loader into the map destination's
 * bundle, while policy-based requests start MainMapFeatureActivity directly. Reload and home
 * restart from IntroActivity, QR hands off to the injected callback, and air quality opens
 * SmogListActivity without arguments.
 */
package pl.norririo.treespot.ostrowwielkopolski.navigation.appNav

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import pl.norririo.componentMainMap.features.mapRoute.loader.FindRouteMapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.loader.SavedRouteMapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.loader.TreespotTripMapRouteLoader
import pl.norririo.framework.core.destination.DestinationCreator
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core.id.Id
import pl.norririo.framework.guide.extensions.putCategoryId
import pl.norririo.framework.guide.extensions.putSlug
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.view_utils_library.dip
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.putCategoryType
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.navigation.AppActivity
import pl.norririo.treespot.ostrowwielkopolski.navigation.intro.IntroActivity
import pl.norririo.treespot.ostrowwielkopolski.navigation.putNavigationDestination
import pl.norririo.treespot.ostrowwielkopolski.ui.guide.mainMap.MainMapFeatureActivity
import pl.norririo.treespot.ostrowwielkopolski.ui.guide.mainMap.MainMapFeatureEntryPoint
import pl.norririo.treespot.smog.list.SmogListActivity
import routing.core.type.RouteType

/**
 * The class is open, so subclasses can override individual navigation targets. The context both
 * builds and starts every Intent.
 */
open class OutsideActivityAppNav(
    private val context: Context,
    private val featureFlags: FeatureFlags,
    private val qrClick: () -> Unit
) : AppNavigation {

    /**
     * The caller's lambda runs before the destination id is written, so if it wrote that same key,
     * the id passed here would replace it. An empty lambda is not the default, so calls that pass
     * no lambda still go through the default closure.
     */
    private fun startWithDestination(
        destinationId: Int,
        modifyBundle: (Bundle) -> Unit = OutsideActivityAppNavStartWithDestinationClosure
    ) {
        val bundle = Bundle()
        modifyBundle(bundle)
        bundle.putNavigationDestination(destinationId)
        val intent = Intent(context, AppActivity::class.java).apply {
            putExtras(bundle)
        }
        context.startWithDefaultAnimation(intent)
    }

    /**
     * Only an Activity context can finish its task affinity; any other context skips that step and
     * only starts IntroActivity.
     */
    override fun reloadApp() {
        (context as? Activity)?.finishAffinity()
        val intent = Intent(context, IntroActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * The slug selects which content the about screen loads. The accessibility statement uses the
     * same mechanism with its own slug.
     */
    override fun openAboutApp() {
        startWithDestination(R.id.aboutAppFragment) {
            it.putSlug("app-info")
        }
    }

    override fun openPolicyPrivacy() {
        startWithDestination(R.id.policyPrivacyFragment)
    }

    override fun openAccessibilityStatement() {
        startWithDestination(R.id.accessibilityStatementFragment) {
            it.putSlug("app-accessibility")
        }
    }

    /**
     * Detail screens receive the framework Id converted to an ItemId by the private toItemId
     * helper.
     */
    override fun openPlaceDetail(placeId: Id) {
        startWithDestination(R.id.feature_place_detail) {
            it.putItemId(placeId.toItemId())
        }
    }

    override fun openEventDetail(eventId: Id) {
        startWithDestination(R.id.feature_event_detail) {
            it.putItemId(eventId.toItemId())
        }
    }

    /**
     * The trip is shown on the map destination inside AppActivity through a loader bundle.
     * Animation is set to None, while findRouteFor keeps the entry point's default.
     */
    override fun openTripDetail(tripId: Id) {
        val loader = TreespotTripMapRouteLoader(
            tripId = tripId.toItemId()
        )
        val mainMapFeatureBundle =
            MainMapFeatureEntryPoint.WithMapRouteLoader(
                loader = loader,
                animationPolicy = CumulativeMapAnimatePolicy.None
            ).getBundle()

        startWithDestination(R.id.feature_map) {
            it.putAll(mainMapFeatureBundle)
        }
    }

    override fun openArticleDetail(itemId: Id) {
        startWithDestination(R.id.feature_article_detail) {
            it.putItemId(itemId.toItemId())
        }
    }

    override fun openPanorama() {
        startWithDestination(R.id.feature_panorama_detail)
    }

    override fun openPlaces() {
        startWithDestination(R.id.feature_places)
    }

    override fun openCategories() {
        startWithDestination(R.id.feature_categories) {
            it.putCategoryType(CategoryType.PLACE)
        }
    }

    override fun openTrips() {
        startWithDestination(R.id.feature_trips)
    }

    override fun openEvents() {
        startWithDestination(R.id.feature_events)
    }

    override fun openArticles() {
        startWithDestination(R.id.feature_articles)
    }

    /**
     * This opens the same destination as openArticles; it differs only by the category id written
     * into the bundle.
     */
    override fun openAboutTheRegion() {
        startWithDestination(R.id.feature_articles) {
            it.putCategoryId(-1)
        }
    }

    override fun openFavourites(type: CategoryType) {
        startWithDestination(R.id.feature_favourites) {
            it.putCategoryType(type)
        }
    }

    /**
     * Going home restarts the app flow from IntroActivity rather than pushing a home destination.
     */
    override fun openHome() {
        reloadApp()
    }

    override fun openSettings() {
        startWithDestination(R.id.feature_settings)
    }

    override fun openQr() {
        qrClick()
    }

    /**
     * The 20 is in dp and dip converts it for this context's screen before it becomes the default
     * policy's padding.
     */
    override fun openMap() {
        val padding = context.dip(20)

        val policy = CumulativeMapPolicy.createDefault(padding)
        // No openNavigation argument is passed, so its value comes from the default declared on
        // AppNavigation.
        openMap(policy)
    }

    /**
     * Unlike the loader-based map requests, this starts MainMapFeatureActivity itself, not the map
     * destination inside AppActivity.
     */
    override fun openMap(policy: CumulativeMapPolicy, openNavigation: Boolean) {
        val bundle =
            MainMapFeatureEntryPoint.WithPolicy(policy).getBundle(
                openNavigation = openNavigation
            )
        context.startActivity(
            Intent(
                context,
                MainMapFeatureActivity::class.java
            ).putExtras(bundle)
        )
    }

    override fun openQuests() {
        startWithDestination(R.id.feature_quest_home)
    }

    /**
     * This is the single conversion point from the framework Id to the guide's ItemId, used by
     * every detail and trip request.
     */
    private fun Id.toItemId(): ItemId {
        return ItemId.fromId(this)
    }

    /**
     * Each destination the creator returns starts its own AppActivity intent, in list order. An
     * empty list starts nothing, and a destination with a null bundle carries only its id.
     */
    override fun navigateWithCreator(destinationCreator: DestinationCreator) {
        destinationCreator.navigate().forEach { destination ->
            startWithDestination(destination.id) { bundle ->
                destination.bundle?.let { bundle.putAll(it) }
            }
        }
    }

    override fun openWasteCollection() {
        startWithDestination(R.id.feature_waste_collection_intro)
    }

    override fun openPublicTransport() {
        startWithDestination(R.id.feature_public_transport)
    }

    override fun openAudioGuide() {
        startWithDestination(R.id.feature_audio_guide)
    }

    /**
     * The position may be null. Bundle filling is delegated to a separate closure object instead
     * of an inline lambda.
     */
    override fun openWeather(position: LatLng?) {
        startWithDestination(
            R.id.feature_weather,
            modifyBundle = OutsideActivityAppNavOpenWeatherClosure(position)
        )
    }

    override fun openOffers() {
        startWithDestination(R.id.feature_offer_list)
    }

    override fun openReportProblem() {
        startWithDestination(R.id.feature_report_problem_list)
    }

    /**
     * The route type and specification travel inside the loader, so the map destination rebuilds
     * the route from the bundle alone.
     */
    override fun findRouteFor(
        navigationType: RouteType,
        specification: FindRouteSpecification
    ) {
        val loader = FindRouteMapRouteLoader(navigationType, specification)
        val mainMapFeatureBundle =
            MainMapFeatureEntryPoint.WithMapRouteLoader(loader = loader)
                .getBundle()

        startWithDestination(R.id.feature_map) {
            it.putAll(mainMapFeatureBundle)
        }
    }

    /**
     * Air quality bypasses the destination mechanism and receives no extras.
     */
    override fun openAirQuality() {
        context.startActivity(Intent(context, SmogListActivity::class.java))
    }

    override fun openSavedTrips() {
        startWithDestination(R.id.feature_saved_trips)
    }

    /**
     * Saved trips are keyed by a UUID string rather than an Id. The request otherwise mirrors
     * openTripDetail, including the None animation policy.
     */
    override fun openSavedTripDetail(uuid: String) {
        val loader = SavedRouteMapRouteLoader(uuid = uuid)
        val mainMapFeatureBundle =
            MainMapFeatureEntryPoint.WithMapRouteLoader(
                loader = loader,
                animationPolicy = CumulativeMapAnimatePolicy.None
            ).getBundle()

        startWithDestination(R.id.feature_map) {
            it.putAll(mainMapFeatureBundle)
        }
    }
}
