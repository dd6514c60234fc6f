/*
 * Persists which optional database columns have been seen, as one Boolean per column in a
 * preference store named GUIDE_DATABASE_STRUCTURE. Each flag is delegated to BoolPref with a key
 * and a default taken from DatabaseApplication.settings. GuideDatabaseStructureChecker writes the
 * flags, and readers see them through GuideDatabaseSettings.
 */
package pl.norririo.framework.treespot_database

import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.treespot_database.tables.treespotTable.MultimediaTable
import pl.norririo.library.android_shared_preferences_library.Preferences

/**
 * Kotlin creates this object on first access. DatabaseApplication.application and every
 * DatabaseApplication.settings default below are read at that moment, so both must be ready before
 * any flag is touched.
 */
internal object GuideApplicationDatabaseSettings : Preferences(
    "GUIDE_DATABASE_STRUCTURE",
    DatabaseApplication.application
),
    GuideDatabaseSettings {

    /**
     * Each key is the column string the checker looks up. Renaming a key makes it read a different
     * stored entry, so a flag already switched on would fall back to its default.
     */
    override var itemCategoryMarkerEnabled: Boolean by BoolPref(
        "item_category.marker",
        DatabaseApplication.settings.itemCategoryMarkerEnabled
    )
    override var itemCategoryGroupIdEnabled: Boolean by BoolPref(
        "item_category.group_id",
        DatabaseApplication.settings.itemCategoryGroupIdEnabled
    )
    override var publicAppEnabled: Boolean by BoolPref(
        "item_category.public_app",
        DatabaseApplication.settings.publicAppEnabled
    )
    override var itemWeightEnabled: Boolean by BoolPref(
        "item.weight",
        DatabaseApplication.settings.itemWeightEnabled
    )
    override var cssClassEnabled: Boolean by BoolPref(
        "item_category.css_class",
        DatabaseApplication.settings.cssClassEnabled
    )
    override var dateAddEnabled: Boolean by BoolPref(
        "item.date_add",
        DatabaseApplication.settings.dateAddEnabled
    )
    override var reversedDurationEnabled: Boolean by BoolPref(
        "trip.duration_rev",
        DatabaseApplication.settings.reversedDurationEnabled
    )
    override var createdByUserIdEnabled: Boolean by BoolPref(
        "item.created_by_user_id",
        DatabaseApplication.settings.createdByUserIdEnabled
    )
    override var multimediaContentEnabled: Boolean by BoolPref(
        "multimedia_content.content",
        DatabaseApplication.settings.multimediaContentEnabled
    )
    /**
     * The key is the MultimediaTable.Translation.MULTIMEDIA_ID constant, the same one the checker
     * uses for multimedia_translation.
     */
    override var multimediaTranslationEnabled: Boolean by BoolPref(
        MultimediaTable.Translation.MULTIMEDIA_ID,
        DatabaseApplication.settings.multimediaTranslationEnabled
    )
    override var multimediaDataEnabled: Boolean by BoolPref(
        "multimedia.data",
        DatabaseApplication.settings.multimediaDataEnabled
    )
    override var multimediaRoleEnabled: Boolean by BoolPref(
        "multimedia.role",
        DatabaseApplication.settings.multimediaRoleEnabled
    )
    override var paramIconEnabled: Boolean by BoolPref(
        "item_param.icon",
        DatabaseApplication.settings.paramIconEnabled
    )
    /**
     * This key and the two social URL keys below have no table prefix, which matches the checker's
     * strings.
     */
    override var sundayOpenedEnabled: Boolean by BoolPref(
        "sunday_opened",
        DatabaseApplication.settings.sundayOpenedEnabled
    )
    override var itemHasMultimediaEnabled: Boolean by BoolPref(
        "item_has_multimedia.multimedia_id",
        DatabaseApplication.settings.itemHasMultimediaEnabled
    )
    override var itemFacebookEnabled: Boolean by BoolPref(
        "facebook_url",
        DatabaseApplication.settings.itemFacebookEnabled
    )
    override var itemInstagramEnabled: Boolean by BoolPref(
        "instagram_url",
        DatabaseApplication.settings.itemInstagramEnabled
    )

    /**
     * Nothing is stored for this flag: every read asks DatabaseApplication.settings, and no setter
     * exists for the checker to call.
     */
    override val isItemHasMultimediaBlocked: Boolean
        get() = DatabaseApplication.settings.isItemHasMultimediaBlocked
}
