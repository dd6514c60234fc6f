/*
 * Action that opens the captured event's web address in a browser, using the fragment's context.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.event.detail

import pl.norririo.treespot.commonModel.model.event.AppEventDetail

internal class EventDetailFragmentRenderActionButtonsClosure4(
    private val eventDetail: AppEventDetail,
    private val fragment: EventDetailFragment
) : () -> Unit {

    override fun invoke() {
        // requireContext throws when the fragment is detached.
        eventDetail.www.openInBrowser(fragment.requireContext())
    }
}
