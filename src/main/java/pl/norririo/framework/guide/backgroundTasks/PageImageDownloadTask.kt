package pl.norririo.framework.guide.backgroundTasks

import pl.norririo.framework.core.taskSystem.ServiceTask

// The download of the pages' images; its service task is named in the app's task lists.
class PageImageDownloadTask {
    companion object {
        class PageImageTask : ServiceTask
    }
}
