/*
 * Holds on/off switches for optional database fields and features, each false by default. Every
 * setter is private, so only code inside AbstractDatabaseSettings can change a switch. Subclasses
 * and other callers can only read the values.
 */
package pl.norririo.framework.core_database.configuration

/**
 * The class is abstract, so settings exist only through a subclass, which inherits the switches
 * read-only.
 */
abstract class AbstractDatabaseSettings {
    var createdByUserIdEnabled = false
        private set
    var dateAddEnabled = false
        private set
    var cssClassEnabled = false
        private set

    var itemCategoryGroupIdEnabled = false
        private set
    var itemCategoryMarkerEnabled = false
        private set

    var sundayOpenedEnabled = false
        private set

    var itemHasMultimediaEnabled = false
        private set
    /**
     * This blocked flag is kept apart from itemHasMultimediaEnabled, and nothing in this class
     * links the two.
     */
    var isItemHasMultimediaBlocked = false
        private set

    var itemFacebookEnabled = false
        private set
    var itemInstagramEnabled = false
        private set

    var itemWeightEnabled = false
        private set

    var paramIconEnabled = false
        private set

    var publicTransportBusStopGroupIdEnabled = false
        private set
    var reversedDurationEnabled = false
        private set
    var publicTransportVariantEnabled = false
        private set

    var questCreatedByUserIdEnabled = false
        private set

    var questTaskDateAddEnabled = false
        private set
    var questTaskDateModifyEnabled = false
        private set

    var questGameScoreEnabled = false
        private set
    var questGameAreaEnabled = false
        private set
    var questGameDateAddEnabled = false
        private set
    var questGameDateModifyEnabled = false
        private set

    var multimediaContentEnabled = false
        private set
    var multimediaDataEnabled = false
        private set
    var multimediaRoleEnabled = false
        private set
    var multimediaTranslationEnabled = false
        private set
    var questGpxEnabled = false
        private set

    /**
     * Unlike its neighbours, this flag has no Enabled suffix, but it follows the same false
     * default and private setter.
     */
    var questIgnoreScore = false
        private set



    /**
     * Like the others, publicAppEnabled starts false and can be read but not assigned outside this
     * class.
     */
    var publicAppEnabled = false
        private set
}
