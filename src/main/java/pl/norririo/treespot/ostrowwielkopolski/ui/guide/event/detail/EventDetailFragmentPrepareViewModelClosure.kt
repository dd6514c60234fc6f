/*
 * Forwards each EventDetailViewState that it receives to the fragment's renderViewState, so a
 * view-state stream can feed a plain function.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.event.detail

import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewState

// Bound reference to EventDetailFragment.renderViewState
internal class EventDetailFragmentPrepareViewModelClosure(private val receiver: Any) : Function1<EventDetailViewState, Unit> {

    /**
     * Because the receiver is typed Any, this cast throws ClassCastException unless an
     * EventDetailFragment was supplied.
     */
    override fun invoke(p1: EventDetailViewState) {
        (receiver as EventDetailFragment).renderViewState(p1)
    }
}
