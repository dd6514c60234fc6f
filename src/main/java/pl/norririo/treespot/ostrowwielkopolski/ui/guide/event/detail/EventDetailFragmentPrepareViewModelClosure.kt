package pl.norririo.treespot.ostrowwielkopolski.ui.guide.event.detail

import kotlin.jvm.internal.FunctionReferenceImpl
import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewState

// Bound reference to EventDetailFragment.renderViewState
internal class EventDetailFragmentPrepareViewModelClosure(clazz: Any) :
    FunctionReferenceImpl(
        1,
        clazz,
        EventDetailFragment::class.java,
        "renderViewState",
        "renderViewState(Lpl/norririo/treespot/componentEvent/detail/viewData/EventDetailViewState;)V",
        0
    ),
    Function1<EventDetailViewState, Unit> {

    override fun invoke(p1: EventDetailViewState) {
        (receiver as EventDetailFragment).renderViewState(p1)
    }
}
