/*
 * Turns a flow of nullable view results into a flow without nulls by collecting the source through
 * MapNotNullResultCollector. Nothing runs until collect is called.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AndroidNavigationViewModelInvokeSuspendInlinedMapNotNullClosure1x1(private val source: Flow<AndroidNavigationViewResult?>): Flow<AndroidNavigationViewResult> {
    override suspend fun collect(collector: FlowCollector<AndroidNavigationViewResult>) {
        source.collect(MapNotNullResultCollector(collector))
    }
}
