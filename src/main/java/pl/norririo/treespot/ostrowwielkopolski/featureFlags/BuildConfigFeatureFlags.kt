/*
 * Provides the app's feature switches. Nearly every flag is copied from a BuildConfig constant set
 * at build time, so a feature can only be turned on or off by rebuilding. Since this is an object,
 * the stored flags and home content are read once, on first access. The shortcut layout is the one
 * value built by a getter.
 */
package pl.norririo.treespot.ostrowwielkopolski.featureFlags

import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.commonModel.features.HomePageContent
import pl.norririo.treespot.commonModel.features.ShortcutsLayout
import pl.norririo.treespot.ostrowwielkopolski.BuildConfig

object BuildConfigFeatureFlags: FeatureFlags {
    /**
     * The home page is set to the "image" type with one comma-separated string naming two entries.
     * HomePageContent.from does the parsing.
     */
    override val homePageContent = HomePageContent.from("image", "home_content_image_0, home_content_image_1")
    override val placesEnabled: Boolean = BuildConfig.Places
    override val tripsEnabled: Boolean = BuildConfig.Trips
    override val eventsEnabled: Boolean = BuildConfig.Events
    override val favouritesEnabled: Boolean = BuildConfig.Favourites
    override val newsEnabled: Boolean = BuildConfig.News
    override val articlesEnabled: Boolean = BuildConfig.Articles
    override val trailNetworkEnabled: Boolean = BuildConfig.TrailNetwork
    override val userAccountEnabled: Boolean = BuildConfig.UserAccount
    override val publicTransportEnabled: Boolean = BuildConfig.PublicTransport
    override val reportProblemEnabled: Boolean = BuildConfig.ReportProblem
    override val weatherEnabled: Boolean = BuildConfig.Weather
    override val panoramasEnabled: Boolean = BuildConfig.Panoramas
    override val audioguideEnabled: Boolean = BuildConfig.Audioguide
    override val wasteCollectionEnabled: Boolean = BuildConfig.WasteCollection
    override val oldPhotoEnabled: Boolean = BuildConfig.OldPhoto
    override val qrCodeEnabled: Boolean = BuildConfig.QrCode
    override val questsEnabled: Boolean = BuildConfig.Quests
    override val offersEnabled: Boolean = BuildConfig.Offers
    override val categoriesEnabled: Boolean = BuildConfig.Categories
    /**
     * This property is named saveTripsEnabled but reads the SavedTrips constant.
     */
    override val saveTripsEnabled: Boolean = BuildConfig.SavedTrips
    /**
     * Unlike the stored flags above, this getter calls ShortcutsLayout.from("grid") on every read.
     */
    override val shortcutsLayout: ShortcutsLayout
        get() = ShortcutsLayout.from("grid")
}
