/*
 * Turns app navigation requests into screen changes for a screen hosted by a NavController. Most
 * requests call startWithDestination, which builds a new Bundle, lets a small lambda fill it with
 * arguments such as an ItemId, slug, category or position, and navigates to a graph destination
 * id. Air quality instead starts a separate activity, QR runs the injected callback, and home
 * restarts the app from the intro activity. The class extends OutsideActivityAppNav and passes it
 * the same context, feature flags and QR callback.
 */
package pl.norririo.treespot.ostrowwielkopolski.navigation.appNav

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import pl.norririo.componentMainMap.features.mapRoute.loader.TreespotTripMapRouteLoader
import pl.norririo.framework.core.destination.DestinationCreator
import pl.norririo.framework.core.id.Id
import pl.norririo.framework.guide.extensions.putCategoryId
import pl.norririo.framework.guide.extensions.putSlug
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.putCategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.putLatLng
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.navigation.intro.IntroActivity
import pl.norririo.treespot.ostrowwielkopolski.ui.guide.mainMap.MainMapFeatureEntryPoint
import pl.norririo.treespot.smog.list.SmogListActivity

class InsideActivityAppNav(
    private val navController: NavController,
    private val context: Context,
    private val featureFlags: FeatureFlags,
    private val qrClick: () -> Unit
) : OutsideActivityAppNav(context, featureFlags, qrClick) {
    /**
     * Finishes the task's activities only when the context is an Activity; the safe cast skips
     * that step for any other context, and the intro activity is still started either way.
     */
    override fun reloadApp() {
        (context as? Activity)?.finishAffinity()
        context.startActivity(Intent(context, IntroActivity::class.java))
    }

    /**
     * The default lambda adds nothing, so the destination receives an empty Bundle rather than no
     * arguments.
     */
    private fun startWithDestination(dest: Int, modifyBundle: (Bundle) -> Unit = {}) {
        val bundle = Bundle()
        modifyBundle(bundle)
        navController.navigate(dest, bundle)
    }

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
     * Trips open on the main map destination rather than a detail screen. The route loader for the
     * trip is wrapped in a map entry point, and that entry point's bundle is copied into the
     * navigation bundle.
     */
    override fun openTripDetail(tripId: Id) {
        val loader = TreespotTripMapRouteLoader(tripId.toItemId())
        val bundle = MainMapFeatureEntryPoint.WithMapRouteLoader(loader).getBundle()
        startWithDestination(R.id.feature_map) {
            it.putAll(bundle)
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
     * Reuses the articles destination; unlike openArticles, it puts category id -1 into the
     * bundle.
     */
    override fun openAboutTheRegion() {
        startWithDestination(R.id.feature_articles) {
            it.putCategoryId(-1)
        }
    }

    /**
     * Starts an activity directly instead of going through the NavController.
     */
    override fun openAirQuality() {
        context.startActivity(Intent(context, SmogListActivity::class.java))
    }

    override fun openFavourites(type: CategoryType) {
        startWithDestination(R.id.feature_favourites) {
            it.putCategoryType(type)
        }
    }

    /**
     * Home goes through reloadApp, so it finishes the activities and starts again at the intro
     * activity.
     */
    override fun openHome() {
        reloadApp()
    }

    override fun openSettings() {
        startWithDestination(R.id.feature_settings)
    }

    /**
     * Only runs the callback given to the constructor; no navigation happens here.
     */
    override fun openQr() {
        qrClick()
    }

    override fun openQuests() {
        startWithDestination(R.id.feature_quest_home)
    }

    /**
     * Both info screens are opened with a fixed slug naming the content to show.
     */
    override fun openAboutApp() {
        startWithDestination(R.id.aboutAppFragment) {
            it.putSlug("app-info")
        }
    }

    override fun openAccessibilityStatement() {
        startWithDestination(R.id.accessibilityStatementFragment) {
            it.putSlug("app-accessibility")
        }
    }

    override fun openCategories() {
        startWithDestination(R.id.feature_categories) {
            it.putCategoryType(CategoryType.PLACE)
        }
    }

    /**
     * Each destination returned by the creator is navigated in turn, in the order given, so
     * several destinations mean several navigate calls. A destination with a null bundle gets an
     * empty one.
     */
    override fun navigateWithCreator(destinationCreator: DestinationCreator) {
        destinationCreator.navigate().forEach { destination ->
            startWithDestination(destination.id) { newBundle ->
                destination.bundle?.let { newBundle.putAll(it) }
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
     * A null position leaves the bundle empty, so the weather screen gets no position argument.
     */
    override fun openWeather(position: LatLng?) {
        startWithDestination(R.id.feature_weather) { bundle ->
            position?.apply {
                bundle.putLatLng(this)
            }
        }
    }

    override fun openOffers() {
        startWithDestination(R.id.feature_offer_list)
    }

    override fun openReportProblem() {
        startWithDestination(R.id.feature_report_problem_list)
    }

    override fun openPolicyPrivacy() {
        startWithDestination(R.id.policyPrivacyFragment)
    }

    /**
     * Converts the framework Id into the ItemId type that the putItemId bundle helper expects.
     */
    private fun Id.toItemId(): ItemId {
        return ItemId.fromId(this)
    }
}
