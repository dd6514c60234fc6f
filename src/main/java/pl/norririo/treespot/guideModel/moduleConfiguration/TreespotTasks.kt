/*
 * Holds the fixed list of service tasks, each paired with a number, that the provider hands out
 * for the NORMAL database. Entries are listed in descending order of those numbers, from 100 down
 * to 30.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTasks
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.guide.backgroundTasks.DownloadColorBackgroundTask
import pl.norririo.framework.guide.backgroundTasks.PageImageDownloadTask

object TreespotTasks:ServiceTasks {
    /**
     * Built once, on first access to the object; the two task instances created here are reused by
     * every getTasks call.
     */
    private val tasks: List<Pair<ServiceTask, Int>> = listOf(
        TreespotTaskConstants.CREATE_NAVIGATION_ROUTER_TASK to 100,
        TreespotTaskConstants.DOWNLOAD_GPX_TASK to 90,
        TreespotTaskConstants.UPDATE_DATABASE_TASK to 80,
        TreespotTaskConstants.LOAD_GPX_FILES to 70,
        DownloadColorBackgroundTask.Companion.DownloadColorTask() to 60,
        TreespotTaskConstants.CREATE_NAVIGATION_ROUTER_TASK to 40,
        PageImageDownloadTask.Companion.PageImageTask() to 30,
    )

    /**
     * Returns the stored read-only list itself, so every caller shares it.
     */
    override fun getTasks(): List<Pair<ServiceTask, Int>> = tasks
}
