package pl.norririo.componentOfflineMap.tasks

import pl.norririo.framework.core.taskSystem.ServiceTask

// The offline vector map's kinds of background work.
enum class OfflineVectorMapTasks : ServiceTask {
    UnzipMapStyle,
}
