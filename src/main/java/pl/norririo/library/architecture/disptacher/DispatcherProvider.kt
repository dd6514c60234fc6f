/*
 * Holds three global, reassignable coroutine interceptors; IO and Default both start as
 * Dispatchers.Default, and Main starts as Dispatchers.Main.
 */
package pl.norririo.library.architecture.disptacher

import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.Dispatchers

object DispatcherProvider {

    var IO: ContinuationInterceptor = Dispatchers.Default
    var Main: ContinuationInterceptor = Dispatchers.Main
    var Default: ContinuationInterceptor = Dispatchers.Default
}
