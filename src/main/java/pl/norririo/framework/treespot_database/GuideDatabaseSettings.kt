/*
 * Read-only view of the optional-column flags, one Boolean per column plus
 * isItemHasMultimediaBlocked. GuideApplicationDatabaseSettings implements it and is the only place
 * that adds setters.
 */
package pl.norririo.framework.treespot_database

internal interface GuideDatabaseSettings {
    val itemCategoryMarkerEnabled: Boolean
    val itemCategoryGroupIdEnabled: Boolean
    val publicAppEnabled: Boolean
    val itemWeightEnabled: Boolean
    val cssClassEnabled: Boolean
    val dateAddEnabled: Boolean
    val reversedDurationEnabled: Boolean
    val createdByUserIdEnabled: Boolean
    val multimediaContentEnabled: Boolean
    val multimediaTranslationEnabled: Boolean
    val multimediaDataEnabled: Boolean
    val multimediaRoleEnabled: Boolean
    val paramIconEnabled: Boolean
    val sundayOpenedEnabled: Boolean
    val itemHasMultimediaEnabled: Boolean
    val itemFacebookEnabled: Boolean
    val itemInstagramEnabled: Boolean

    /**
     * This flag is kept apart from the column flags because no structure check sets it.
     */
    val isItemHasMultimediaBlocked: Boolean
}
