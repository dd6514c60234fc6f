/*
 * Declares read-only switches that an implementation supplies to turn app features such as trips,
 * quests, weather or QR codes on or off. It also carries two non-boolean choices: the shortcuts
 * layout and the home page content.
 */
package pl.norririo.treespot.commonModel.features

interface FeatureFlags {
    val oldPhotoEnabled: Boolean
    val panoramasEnabled: Boolean
    val wasteCollectionEnabled: Boolean
    val publicTransportEnabled: Boolean
    val weatherEnabled: Boolean
    val reportProblemEnabled: Boolean
    val trailNetworkEnabled: Boolean
    val shortcutsLayout: ShortcutsLayout
    val tripsEnabled: Boolean
    val favouritesEnabled: Boolean
    val articlesEnabled: Boolean
    val categoriesEnabled: Boolean
    val placesEnabled: Boolean
    val newsEnabled: Boolean
    val eventsEnabled: Boolean
    val offersEnabled: Boolean
    val audioguideEnabled: Boolean
    val userAccountEnabled: Boolean
    val questsEnabled: Boolean
    val saveTripsEnabled: Boolean
    val qrCodeEnabled: Boolean
    val homePageContent: HomePageContent
}
