/*
 * A background task that, on first run, extracts the bundled style.zip asset into the offline
 * vector map's styles directory and does nothing once styles already exist.
 */
package pl.norririo.componentOfflineMap.tasks

import pl.norririo.componentOfflineMap.directory.VectorMapTilesDirectory
import pl.norririo.framework.core.assets.Assets
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication

class UnzipMapStyleTask : BackgroundTask(OfflineVectorMapTasks.UnzipMapStyle, false, false, false, false) {

    override suspend fun doExecute(
        receiver: (TaskState) -> Unit,
        errorReceiver: (TaskServiceState.ERROR) -> Unit
    ) {
        val vectorMapTilesDirectory = VectorMapTilesDirectory(TreespotApplication.application)
        // Checking for existing styles first means later runs skip extraction entirely instead of
        // unpacking the archive again.
        if (!vectorMapTilesDirectory.hasStyles()) {
            println("Unzipping map styles")
            val destinationDirectory = vectorMapTilesDirectory.getStylesDirectory()
            // The destination must exist before the archive is extracted into it; mkdirs also
            // creates missing parent directories.
            destinationDirectory.mkdirs()
            Assets.unzipAssetsInto(TreespotApplication.application, "style.zip", destinationDirectory)
        }
    }
}
