/*
 * Collects AndroidNavigationEvent values and hands each one, in arrival order, to the fragment's
 * resolveAndroidEvent.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.flow.FlowCollector

internal class NavigationFragmentOnViewCreatedClosure5x1(
    private val fragment: NavigationFragment,
) : FlowCollector<AndroidNavigationEvent> {

    override suspend fun emit(value: AndroidNavigationEvent) {
        fragment.resolveAndroidEvent(value)
    }
}
