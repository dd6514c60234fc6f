/*
 * Each entry is a separate ServiceTask, which tasks, providers and progress states use to name the
 * work they concern.
 */
package pl.norririo.framework.core_treespot_framework.tasks

import pl.norririo.framework.core.taskSystem.ServiceTask

// The framework's kinds of background work.
enum class TreespotTaskConstants : ServiceTask {
    UPDATE_DATABASE_TASK,
    CREATE_NAVIGATION_ROUTER_TASK,
    DOWNLOAD_GPX_TASK,
    LOAD_GPX_FILES,
    DOWNLOAD_PICTURES_TASK,
    DOWNLOAD_AMISTAD_MAP_TASK,
}
