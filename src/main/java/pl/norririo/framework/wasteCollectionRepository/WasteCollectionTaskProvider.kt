/*
 * Builds a fixed one-element list of download tasks that pairs the waste collection database
 * update task constant with WasteCollectionDatabaseManager.
 */
package pl.norririo.framework.wasteCollectionRepository

import pl.norririo.framework.core_treespot_framework.backgroundTask.DownloadDatabaseTask
import pl.norririo.framework.wasteCollectionCommon.tasks.WasteCollectionTaskConstants

class WasteCollectionTaskProvider {

    val tasks: List<DownloadDatabaseTask> = listOf(
        DownloadDatabaseTask(
            WasteCollectionTaskConstants.UPDATE_WASTE_COLLECTION_DATABASE_TASK,
            WasteCollectionDatabaseManager
        )
    )
}
