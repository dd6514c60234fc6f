/*
 * Action that opens a dialer for the captured event's phone numbers.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.event.detail

import pl.norririo.treespot.commonModel.model.event.AppEventDetail

internal class EventDetailFragmentRenderActionButtonsClosure2(
    private val eventDetail: AppEventDetail,
    private val fragment: EventDetailFragment
) : () -> Unit {

    override fun invoke() {
        // The child fragment manager is handed over along with the context, and requireContext
        // throws if the fragment is detached.
        eventDetail.numbers.openDialer(fragment.requireContext(), fragment.childFragmentManager)
    }
}
