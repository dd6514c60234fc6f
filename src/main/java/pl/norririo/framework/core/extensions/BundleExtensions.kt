package pl.norririo.framework.core.extensions

import android.os.Bundle
import pl.norririo.framework.core.taskSystem.ServiceTask

private const val VERSION_KEY = "version"

fun Bundle.getVersion(): String? = getString(VERSION_KEY)

// Asks the task service for [task]; the priority orders a service's tasks (higher first).
fun Bundle.putServiceTask(task: ServiceTask, priority: Int = 0): Bundle {
    putInt(task.key(), priority)
    return this
}

// The priority of [task] in this bundle, or null when the bundle doesn't ask for it.
fun Bundle.getServiceTaskPriority(task: ServiceTask): Int? =
    task.key().let { if (containsKey(it)) getInt(it) else null }

private fun ServiceTask.key() = "serviceTask:$this"
