package pl.norririo.framework.core_treespot_framework.backgroundTask

import android.os.Bundle

// Starts the app's task service with the tasks' data
interface BackgroundTaskExecutor {
    fun execute(bundle: Bundle)
}
