/*
 * Click listener that adds the captured event to the calendar through the nested event.event
 * object.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.event.detail

import android.view.View
import pl.norririo.treespot.commonModel.model.event.AppEventDetail

internal class EventDetailFragmentRenderSuccessClosure(
    private val eventDetail: AppEventDetail,
    private val fragment: EventDetailFragment
) : (View) -> Unit {

    /**
     * The clicked view is ignored, and only the captured event detail decides what gets added.
     */
    override fun invoke(p1: View) {
        eventDetail.event.event.putToCalendar(fragment.requireContext())
    }
}
