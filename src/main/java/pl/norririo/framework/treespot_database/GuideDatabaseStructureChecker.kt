/*
 * Checks a database structure description for seventeen optional columns and records each one
 * found as a switched-on flag in GuideApplicationDatabaseSettings. check first asks columnExists
 * about every table and column pair and holds the answers in locals. Only then does it write the
 * flags, each guarded by its own answer. Most column strings are table-qualified and pass through
 * removeTableName. The unstripped strings double as the flag keys, so this file and the settings
 * object must change together.
 */
package pl.norririo.framework.treespot_database

import pl.norririo.framework.core_database.databaseCreator.DatabaseStructureChecker
import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.framework.treespot_database.tables.treespotTable.MultimediaTable

internal class GuideDatabaseStructureChecker : DatabaseStructureChecker {
    /**
     * Table names shared by the lookups; multimedia_content and multimedia_translation are written
     * inline instead.
     */
    companion object {
        private const val ITEM_CATEGORY = "item_category"
        private const val ITEM_HAS_MULTIMEDIA = "item_has_multimedia"
        private const val ITEM = "item"
        private const val TRIP = "trip"
        private const val MULTIMEDIA = "multimedia"
        private const val ITEM_PARAM = "item_param"
        private const val STORE = "store"
    }

    /**
     * structure is read only through columnExists, so its format is whatever that extension
     * expects; a missing column just yields false.
     */
    override fun check(structure: String) {
        // Each lookup pairs one table with one column, and the column text equals the matching
        // flag's key before removeTableName.
        val hasItemCategoryMarker =
            structure.columnExists(ITEM_CATEGORY, "item_category.marker".removeTableName())
        val hasItemCategoryGroupId =
            structure.columnExists(ITEM_CATEGORY, "item_category.group_id".removeTableName())
        val hasPublicApp =
            structure.columnExists(ITEM_CATEGORY, "item_category.public_app".removeTableName())
        val hasItemWeight = structure.columnExists(ITEM, "item.weight".removeTableName())
        val hasCssClass =
            structure.columnExists(ITEM_CATEGORY, "item_category.css_class".removeTableName())
        val hasDateAdd = structure.columnExists(ITEM, "item.date_add".removeTableName())
        val hasReversedDuration =
            structure.columnExists(TRIP, "trip.duration_rev".removeTableName())
        val hasCreatedByUserId =
            structure.columnExists(ITEM, "item.created_by_user_id".removeTableName())
        val hasMultimediaContent =
            structure.columnExists("multimedia_content", "multimedia_content.content".removeTableName())
        // The column comes from MultimediaTable.Translation.MULTIMEDIA_ID, the constant also used
        // as the flag key, so changing it moves both.
        val hasMultimediaTranslation = structure.columnExists(
            "multimedia_translation",
            MultimediaTable.Translation.MULTIMEDIA_ID.removeTableName()
        )
        val hasMultimediaData = structure.columnExists(MULTIMEDIA, "multimedia.data".removeTableName())
        val hasMultimediaRole = structure.columnExists(MULTIMEDIA, "multimedia.role".removeTableName())
        val hasParamIcon = structure.columnExists(ITEM_PARAM, "item_param.icon".removeTableName())
        // This string has no table prefix, like facebook_url and instagram_url below, so the table
        // comes only from the first argument.
        val hasSundayOpened = structure.columnExists(STORE, "sunday_opened".removeTableName())
        val hasItemHasMultimedia = structure.columnExists(
            ITEM_HAS_MULTIMEDIA,
            "item_has_multimedia.multimedia_id".removeTableName()
        )
        val hasItemFacebook = structure.columnExists(ITEM, "facebook_url".removeTableName())
        val hasItemInstagram = structure.columnExists(ITEM, "instagram_url".removeTableName())

        // Flags are only ever switched on here; a missing column leaves the stored value untouched.
        if (hasItemCategoryMarker) GuideApplicationDatabaseSettings.itemCategoryMarkerEnabled =
            hasItemCategoryMarker
        if (hasItemCategoryGroupId) GuideApplicationDatabaseSettings.itemCategoryGroupIdEnabled =
            hasItemCategoryGroupId
        if (hasPublicApp) GuideApplicationDatabaseSettings.publicAppEnabled = hasPublicApp
        // For example, suppose one run finds item.weight and a later run gets a structure without
        // it: itemWeightEnabled keeps the true from the first run.
        if (hasItemWeight) GuideApplicationDatabaseSettings.itemWeightEnabled = hasItemWeight
        if (hasCssClass) GuideApplicationDatabaseSettings.cssClassEnabled = hasCssClass
        if (hasDateAdd) GuideApplicationDatabaseSettings.dateAddEnabled = hasDateAdd
        if (hasReversedDuration) GuideApplicationDatabaseSettings.reversedDurationEnabled =
            hasReversedDuration
        if (hasCreatedByUserId) GuideApplicationDatabaseSettings.createdByUserIdEnabled =
            hasCreatedByUserId
        if (hasMultimediaContent) GuideApplicationDatabaseSettings.multimediaContentEnabled =
            hasMultimediaContent
        if (hasMultimediaTranslation) GuideApplicationDatabaseSettings.multimediaTranslationEnabled =
            hasMultimediaTranslation
        if (hasMultimediaData) GuideApplicationDatabaseSettings.multimediaDataEnabled =
            hasMultimediaData
        if (hasMultimediaRole) GuideApplicationDatabaseSettings.multimediaRoleEnabled =
            hasMultimediaRole
        if (hasParamIcon) GuideApplicationDatabaseSettings.paramIconEnabled = hasParamIcon
        if (hasSundayOpened) GuideApplicationDatabaseSettings.sundayOpenedEnabled = hasSundayOpened
        if (hasItemHasMultimedia) GuideApplicationDatabaseSettings.itemHasMultimediaEnabled =
            hasItemHasMultimedia
        if (hasItemFacebook) GuideApplicationDatabaseSettings.itemFacebookEnabled = hasItemFacebook
        // This is the last of the seventeen writes. A new optional column needs a lookup above, a
        // guarded write here and matching properties in both settings types.
        if (hasItemInstagram) GuideApplicationDatabaseSettings.itemInstagramEnabled = hasItemInstagram
    }
}
