/*
 * Passes each non-null result on to the wrapped collector and skips nulls, so downstream
 * collectors never receive null.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.flow.FlowCollector

class MapNotNullResultCollector(private val collector: FlowCollector<AndroidNavigationViewResult>): FlowCollector<AndroidNavigationViewResult?> {
    override suspend fun emit(value: AndroidNavigationViewResult?) {
        if(value != null){
            collector.emit(value)
        }
    }
}
