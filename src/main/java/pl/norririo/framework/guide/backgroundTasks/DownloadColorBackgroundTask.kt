package pl.norririo.framework.guide.backgroundTasks

import pl.norririo.framework.core.taskSystem.ServiceTask

// The download of the categories' colours; its service task is named in the app's task lists.
class DownloadColorBackgroundTask {
    companion object {
        class DownloadColorTask : ServiceTask
    }
}
