/*
 * Handles a click on the reminder view by opening the reminder time dialog through the fragment's
 * navigation controller, passing the current reminder's days-before count and day time as
 * arguments.
 */
package pl.norririo.treespot.featureWasteCollection.intro

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import pl.norririo.treespot.featureWasteCollection.R

internal class WasteCollectionIntroFragmentRenderReminderViewClosure(
    private val reminderViewResult: ReminderViewResult,
    private val fragment: WasteCollectionIntroFragment,
) : (View) -> Unit {
    override fun invoke(p1: View) {
        // This works only when a reminder is set, because any other result fails this cast.
        val reminder = (reminderViewResult as ReminderViewResult.ReminderSet).reminder
        val args = bundleOf(
            "daysBeforeValue" to reminder.daysBefore,
            "timeBeforeMillis" to reminder.dayTime.inWholeMilliseconds,
        )
        fragment.findNavController().navigate(R.id.action_wasteCollectionIntroFragment_to_reminderTimeDialog, args)
    }

}
