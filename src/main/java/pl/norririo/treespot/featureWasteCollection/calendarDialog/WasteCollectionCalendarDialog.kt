/*
 * Shows a dialog whose calendar marks the waste collection days for a trash can. When the view
 * state is restored, it observes the view model's state and asks it to load data for the trash can
 * id and date from the fragment arguments. Each non-null state is rendered as loading, error or
 * success. On success the progress bar is hidden, and every collection date is converted to a
 * calendar day and highlighted by a single decorator. The calendar also moves to the selected date
 * when one is present.
 */
package pl.norririo.treespot.featureWasteCollection.calendarDialog

import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import java.util.Calendar
import java.util.Date
import pl.norririo.framework.wasteCollectionCommon.trashCan.trashCanDate
import pl.norririo.framework.wasteCollectionCommon.trashCan.trashCanId
import pl.norririo.framework.wasteCollectionCommon.wasteCollectionDate.WasteCollectionDate
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.featureWasteCollection.R

class WasteCollectionCalendarDialog : DialogFragment(R.layout.dialog_waste_collection_calendar) {

    // Scoped to the calendar navigation graph, created through Koin.
    private val viewModel: WasteCollectionCalendarViewModel by createViewModelLazy(
        WasteCollectionCalendarViewModel::class,
        {
            // The nav graph's store lets the view model outlive this dialog and be shared within
            // that graph; the graph must be on the back stack or the lookup throws.
            findNavController()
                .getViewModelStoreOwner(R.id.feature_waste_collection_calendar)
                .viewModelStore
        },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Observation is tied to the view lifecycle, and load runs on every restore, so a
        // recreated view asks for data again.
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)
        viewModel.load(arguments?.trashCanId, arguments?.trashCanDate)
    }

    private fun renderView(viewState: WasteCollectionCalendarViewState) {
        // Flags are checked in order, so loading wins over error and error wins over success; if
        // none is set, the view is left unchanged.
        when {
            viewState.showLoading -> showLoading()
            viewState.showError -> showError()
            viewState.showSuccess -> showSuccess(viewState.selectedDate, viewState.dates)
        }
    }

    private fun showLoading() {
        view!!.findViewById<ProgressBar>(R.id.waste_collection_calendar_progress).showView()
    }

    private fun showError() {
        view!!.findViewById<ProgressBar>(R.id.waste_collection_calendar_progress).hideView()
    }

    private fun showSuccess(selectedDate: Date?, dates: List<WasteCollectionDate>) {
        view!!.findViewById<ProgressBar>(R.id.waste_collection_calendar_progress).hideView()

        // Each success state adds one more decorator, so repeated successes stack decorators on
        // the same calendar.
        val calendarDays = dates.map { convertToCalendarDay(it.date) }
        view!!.findViewById<MaterialCalendarView>(R.id.waste_collection_calendar).addDecorator(
            WasteCollectionDayDecorator(
                context = requireContext(),
                dates = calendarDays
            )
        )
        selectedDate?.let {
            view!!.findViewById<MaterialCalendarView>(R.id.waste_collection_calendar).setCurrentDate(convertToCalendarDay(selectedDate))
        }
    }

    private fun convertToCalendarDay(date: Date) = Calendar
        .getInstance()
        .apply {
            time = date
        }
        .let {
            CalendarDay.from(
                it[Calendar.YEAR],
                it[Calendar.MONTH] + 1,
                it[Calendar.DAY_OF_MONTH]
            )
        }
}
