package pl.norririo.treespot.ostrowwielkopolski.ui.guide.event.detail

import kotlin.jvm.internal.FunctionReferenceImpl
import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewEffect

// Bound reference to EventDetailFragment.resolveEffect
internal class EventDetailFragmentPrepareViewModelClosure2(clazz: Any) :
    FunctionReferenceImpl(
        1,
        clazz,
        EventDetailFragment::class.java,
        "resolveEffect",
        "resolveEffect(Lpl/norririo/treespot/componentEvent/detail/viewData/EventDetailViewEffect;)V",
        0
    ),
    Function1<EventDetailViewEffect, Unit> {

    override fun invoke(p1: EventDetailViewEffect) {
        (receiver as EventDetailFragment).resolveEffect(p1)
    }
}
