/*
 * Runs the home screen. When the view is restored, it starts location caching, loads the view
 * model, wires the toolbar icons, builds the article carousel and binds the air-quality badge to
 * observed state. It implements the recommended-content and shortcut ports, and each callback
 * forwards straight to AppNavigation. Child widgets therefore send taps back through this
 * fragment. The view model comes from Koin's sharedViewModel, so it is scoped to the host activity
 * and its data outlives this fragment's view.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonUi.icon.TintedIcon
import pl.norririo.treespot.componentEvent.recommended.RecommendedEventsPort
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideModel.article.recommended.RecommendedArticlesPort
import pl.norririo.treespot.guideModel.place.recommended.RecommendedPlaceListPort
import pl.norririo.treespot.guideModel.trip.recommended.RecommendedTripListPort
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.ui.home.shortcuts.ShortcutsPort
import pl.norririo.treespot.ostrowwielkopolski.ui.home.widgets.HomeArticleWidget
import pl.norririo.treespot.smog.hexToColor
import pl.norririo.treespot.smog.models.AverageSmog
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader

class HomeFragment : Fragment(R.layout.fragment_home),
    RecommendedPlaceListPort, ShortcutsPort,
    RecommendedTripListPort, RecommendedArticlesPort, RecommendedEventsPort {

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    /**
     * This getter reads the provider on every access instead of caching the navigation object.
     */
    private val navigation: AppNavigation get() = appNavigationProvider.appNavigation

    private val viewModel: HomeViewModel by sharedViewModel()

    private var homeArticleWidget: HomeArticleWidget? = null

    /**
     * All setup lives here, so it runs again every time the view is recreated. Each run reloads
     * data, re-adds listeners and builds a new article widget that replaces the previous one.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        LocationCacheLoader.loadWithoutPermission()
        viewModel.load()
        handleButtons()
        // The widget is built once the view exists, because it needs the pager container. This
        // fragment is passed as the articles port, so article taps come back to startArticleDetail
        // and openArticles.
        homeArticleWidget = HomeArticleWidget(
            context = requireContext(),
            view = requireView().findViewById(R.id.view_pager_container),
            widgetModel = viewModel.homeArticleWidgetModel,
            recommendedArticlesPort = this
        )
        // Listening is tied to the view lifecycle, not the fragment lifecycle.
        homeArticleWidget?.startListening(viewLifecycleOwner)
        viewModel.askForPushPermission()
        prepareAirQuality()
    }

    private fun handleButtons() {
        requireView().findViewById<TintedIcon>(R.id.sg_qr_scanner).onClick { navigation.openQr() }
        requireView().findViewById<TintedIcon>(R.id.sg_settings).onClick { navigation.openSettings() }
    }

    private fun prepareAirQuality() {
        // The observer is bound to viewLifecycleOwner because it touches views inside this layout.
        viewModel.airQualityData.observeSkipNull(viewLifecycleOwner) { state ->
            if (state is AirQualityState.Success) {
                showAirQualityButton(state.data)
            } else if (state == AirQualityState.Error) {
                hideAirQualityButton()
            }
        }
    }

    private fun showAirQualityButton(data: AverageSmog) {
        requireView().findViewById<View>(R.id.smog_widget).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.smog_value).text = data.averageIndex.toString()
        // The colour is converted from hex and applied as a colour filter that tints the badge
        // background.
        requireView().findViewById<ImageView>(R.id.smog_background).setColorFilter(hexToColor(data.colorHex))
        // The click listener is set again on every Success update.
        requireView().findViewById<View>(R.id.smog_widget).onClick { navigation.openAirQuality() }
    }

    private fun hideAirQualityButton() {
        requireView().findViewById<View>(R.id.smog_widget).visibility = View.GONE
    }

    /**
     * This callback and those below forward one-to-one to the matching AppNavigation action.
     */
    override fun navigateToPlaceDetail(placeId: ItemId) {
        navigation.openPlaceDetail(placeId)
    }

    override fun navigateToTripDetail(tripId: ItemId) {
        navigation.openTripDetail(tripId)
    }

    override fun startArticleDetail(itemId: ItemId) {
        navigation.openArticleDetail(itemId)
    }

    override fun openArticles() {
        navigation.openArticles()
    }

    override fun openPlaces() {
        navigation.openPlaces()
    }

    override fun openTrips() {
        navigation.openTrips()
    }

    override fun startEventDetail(itemId: ItemId) {
        navigation.openEventDetail(itemId)
    }

    override fun openEvents() {
        navigation.openEvents()
    }

    override fun openCategories() {
        navigation.openCategories()
    }

    override fun openWasteCollection() {
        navigation.openWasteCollection()
    }

    override fun openFavourites() {
        navigation.openFavourites()
    }

    /**
     * Both the QR shortcut and the toolbar scanner icon lead to openQr.
     */
    override fun openQrFinder() {
        navigation.openQr()
    }

    override fun openPublicTransport() {
        navigation.openPublicTransport()
    }

    override fun openQuests() {
        navigation.openQuests()
    }

    override fun openMap() {
        navigation.openMap()
    }

    /**
     * The settings shortcut and the toolbar settings icon lead to the same screen.
     */
    override fun openSettings() {
        navigation.openSettings()
    }

    override fun openAudioGuide() {
        navigation.openAudioGuide()
    }

    override fun openWeather() {
        navigation.openWeather()
    }

    override fun openOffers() {
        navigation.openOffers()
    }

    override fun openReportProblem() {
        navigation.openReportProblem()
    }

    override fun openSavedTrips() {
        navigation.openSavedTrips()
    }

    override fun openAboutTheRegion() {
        navigation.openAboutTheRegion()
    }

    override fun openAboutApp() {
        navigation.openAboutApp()
    }

    /**
     * Scrolling stops only when the fragment itself is destroyed, and only for the widget built
     * for the most recent view.
     */
    override fun onDestroy() {
        super.onDestroy()
        homeArticleWidget?.stopScrolling()
    }
}
