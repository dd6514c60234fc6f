/*
 * Forwards each EventDetailViewEffect that it receives to the fragment's resolveEffect, so one-off
 * effects reach the fragment as a plain function.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.event.detail

import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewEffect

// Bound reference to EventDetailFragment.resolveEffect
internal class EventDetailFragmentPrepareViewModelClosure2(private val receiver: Any) : Function1<EventDetailViewEffect, Unit> {

    /**
     * Because the receiver is typed Any, this cast throws ClassCastException unless an
     * EventDetailFragment was supplied.
     */
    override fun invoke(p1: EventDetailViewEffect) {
        (receiver as EventDetailFragment).resolveEffect(p1)
    }
}
