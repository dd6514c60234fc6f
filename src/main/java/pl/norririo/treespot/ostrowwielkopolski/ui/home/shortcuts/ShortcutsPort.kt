/*
 * Defines the navigation actions the home screen can ask its host to perform, one method per
 * destination. ShortcutsFragment calls only some of them.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.home.shortcuts

interface ShortcutsPort {
    fun openEvents()
    fun openTrips()
    fun openMap()
    fun openOffers()
    fun openArticles()
    fun openQuests()
    fun openFavourites()
    fun openSavedTrips()
    fun openReportProblem()
    fun openQrFinder()

    fun openAboutTheRegion()
    fun openAboutApp()
    fun openSettings()
    fun openPublicTransport()
    fun openWeather()
    fun openAudioGuide()

    fun openPlaces()
    fun openCategories()
    fun openWasteCollection()
}
