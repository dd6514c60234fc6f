package pl.norririo.framework.wasteCollectionCommon.tasks

import pl.norririo.framework.core.taskSystem.ServiceTask

// The waste collection's kinds of background work.
enum class WasteCollectionTaskConstants : ServiceTask {
    UPDATE_WASTE_COLLECTION_DATABASE_TASK,
}
