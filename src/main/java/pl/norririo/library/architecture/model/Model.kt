/*
 * Base for models that run coroutines on the main dispatcher, in one scope that lives until
 * clear() is called.
 */
package pl.norririo.library.architecture.model

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import pl.norririo.library.architecture.disptacher.DispatcherProvider

abstract class Model {

    /**
     * SupervisorJob keeps one failed launch from cancelling its siblings.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + DispatcherProvider.Main)

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    fun clear() {
        // After this, further launch calls give jobs that are cancelled at once.
        scope.cancel()
    }
}
