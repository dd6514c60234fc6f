/*
 * Bridges the framework's background-task executor to this app by starting BackgroundTaskService
 * from the application context with the given bundle.
 */
package pl.norririo.treespot.ostrowwielkopolski.service

import android.os.Bundle

import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication

class AppServiceExecutor : BackgroundTaskExecutor {

    override fun execute(bundle: Bundle) {
        BackgroundTaskService.start(TreespotApplication.application, bundle)
    }

}
