package pl.norririo.framework.core_treespot_framework.tasks

import pl.norririo.framework.core.taskSystem.ServiceTask

// A set of tasks with their priorities (higher runs first).
interface ServiceTasks {
    fun getTasks(): List<Pair<ServiceTask, Int>>
}
