/*
 * Shows a dialog for choosing how many days before a waste collection, and at what time of day, a
 * reminder should fire. Incoming arguments preset the pickers. Submitting hands the choice to a
 * view model held by the waste-collection intro destination, and deleting asks it to remove the
 * reminder; both then close the dialog.
 */
package pl.norririo.treespot.featureWasteCollection.timeDialog

import android.os.Bundle
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.shawnlin.numberpicker.NumberPicker
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.featureWasteCollection.R
import pl.norririo.treespot.featureWasteCollection.intro.WasteCollectionIntroViewModel

class ReminderTimeDialog: DialogFragment(R.layout.dialog_reminder_time) {

    /**
     * The view model is taken from the ViewModelStore of the feature_waste_collection_intro
     * back-stack entry, so this dialog and that destination share one instance;
     * getViewModelStoreOwner throws if that destination is not on the back stack.
     */
    private val viewModel by createViewModelLazy(
        viewModelClass = WasteCollectionIntroViewModel::class,
        storeProducer = { findNavController().getViewModelStoreOwner(R.id.feature_waste_collection_intro).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        arguments?.let {
            requireView().findViewById<NumberPicker>(R.id.days_before_time).value = it.getInt(
                daysBeforeValue)
        }
        arguments?.let {
            // A missing key reads as 0, which presets 00:00. For example, 27,000,000 ms is 7.5
            // hours, so hours is 7 and minutes is 450 minus 420, giving 30.
            with(it.getLong(timeBeforeMillis).milliseconds) {
                val hours = toDouble(DurationUnit.HOURS).toInt()
                val minutes = toDouble(DurationUnit.MINUTES) - (60 * hours)

                requireView().findViewById<TimePicker>(R.id.waste_collection_time).apply {
                    currentHour = toDouble(DurationUnit.HOURS).toInt()
                    currentMinute = minutes.toInt()
                }
            }
        }

        requireView().findViewById<TimePicker>(R.id.waste_collection_time)
            .setIs24HourView(true)

        requireView().findViewById<MaterialButton>(R.id.waste_collection_time_submit)
            .onClick {
                val daysBefore = requireView().findViewById<NumberPicker>(R.id.days_before_time).value

                val hour = requireView().findViewById<TimePicker>(R.id.waste_collection_time).currentHour
                val minute = requireView().findViewById<TimePicker>(R.id.waste_collection_time).currentMinute

                // The picked time becomes an offset from midnight, so 7:30 gives 450 minutes.
                val totalMinutes = (hour * 60 + minute).minutes

                viewModel.setReminderDate(daysBefore, totalMinutes)
                dismiss()
            }

        requireView().findViewById<MaterialButton>(R.id.waste_collection_time_delete)
            .onClick {
                viewModel.deleteReminder()
                dismiss()
            }
    }

    companion object {
        /**
         * These are the argument keys that callers use to preset the time offset in milliseconds
         * and the day count.
         */
        const val timeBeforeMillis = "timeBeforeMillis"
        const val daysBeforeValue = "daysBeforeValue"
    }

}
