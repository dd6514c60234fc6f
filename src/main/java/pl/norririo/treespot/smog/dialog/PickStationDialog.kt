/*
 * Shows station details from the fragment arguments as a vertical list. Tapping accept closes the
 * dialog and hands the adapter's items to stationProvider. onViewCreated creates the adapter
 * before calling setItems, which submits to it and needs the view.
 */
package pl.norririo.treespot.smog.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.smog.R
import pl.norririo.treespot.smog.list.PickerMeasureStationViewHolderManager
import pl.norririo.treespot.smog.list.StationDialogController
import pl.norririo.treespot.smog.viewModels.ViewMesureStationDetail

class PickStationDialog : DialogFragment() {

    val stationProvider: StationDialogController by ParentActivityDelegate()
    /**
     * Assigned in onViewCreated; reading it sooner throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: DifferentialListAdapter<ViewMesureStationDetail>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.base_dialog_pick_station, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = DifferentialListAdapter(PickerMeasureStationViewHolderManager())
        val findViewById = requireView().findViewById<Button>(R.id.accept_button)
            findViewById.onClick {
            dismiss()
            // The dialog is dismissed first, and then the controller receives the items the
            // adapter currently holds.
            stationProvider.doOnAccept(adapter.items as MutableList<ViewMesureStationDetail>)
        }
        // Missing arguments or a missing key give an empty list, so the dialog shows no rows
        // instead of failing.
        val details = arguments?.getParcelableArrayList<ViewMesureStationDetail>(STATION_DETAILS_KEY).orEmpty()
        setItems(details)
    }

    /**
     * Needs the view to exist, because requireView throws IllegalStateException otherwise; the
     * stations are copied into a new mutable list before submission.
     */
    fun setItems(stations: List<ViewMesureStationDetail>) {
        adapter.submitList(stations.toMutableList())
        requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    companion object {
        const val DIALOG_TAG = "station_details_dialog"
        const val STATION_DETAILS_KEY = "station_details"
    }
}
