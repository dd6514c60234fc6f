/*
 * Shows a list of measuring stations with loading, list and error states, driven by a presenter
 * that calls back through the SmogView methods. onCreate attaches the presenter and starts the
 * load. When stations arrive, the presenter also calls prepareDialog, which wires the pick-station
 * button to fill subscription details, put them in the dialog's arguments and ask the presenter to
 * show the dialog. Accepting the dialog through doOnAccept shows loading again and hands the
 * chosen list to the subscribe helper, whose listener then switches to the list or the error
 * state.
 */
package pl.norririo.treespot.smog.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.koin.android.ext.android.getKoinScope

import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.library.lists.recyclerView.expandable.BaseExpandableRecyclerAdapter
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.smog.R
import pl.norririo.treespot.smog.SmogView
import pl.norririo.treespot.smog.dialog.PickStationDialog
import pl.norririo.treespot.smog.map.SmogMapActivity
import pl.norririo.treespot.smog.models.MesureStationDetail
import pl.norririo.treespot.smog.viewModels.ViewMesureStationDetail

class SmogListActivity : AppCompatActivity(), SmogView, StationDialogController {

    /**
     * Resolved from the Koin scope on first access, which happens in onCreate.
     */
    val presenter: SmogListPresenter by lazy {
        getKoinScope()
            .get<SmogListPresenter>()
    }

    val subscribeHelper by lazy {
        getKoinScope()
            .get<SubscribeHelper>()
    }

    /**
     * One dialog instance is kept for the activity's lifetime, so showDialog can check isAdded and
     * avoid showing it twice; its arguments are replaced on each button press.
     */
    val dialog = PickStationDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smog_list)

        // The view must be attached before begin, since begin reports loading and results through
        // the stored view.
        presenter.startPresenter(this)

        presenter.begin()

        findViewById<ImageButton>(R.id.map_button)
            .onClick {
                startWithDefaultAnimation(Intent(this, SmogMapActivity::class.java))
            }
    }

    override fun showLoading() {
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE

        findViewById<ConstraintLayout>(R.id.top_layout).visibility = View.INVISIBLE
        findViewById<RecyclerView>(R.id.smog_list).visibility = View.INVISIBLE
        findViewById<RelativeLayout>(R.id.error_layout).visibility = View.INVISIBLE
    }

    override fun showStations(details: List<MesureStationDetail>) {
        // Wraps each model in its view model, keeping the presenter's order.
        showViewStations(details.map {
            ViewMesureStationDetail(it)
        }.toMutableList())
    }

    fun showViewStations(details: List<ViewMesureStationDetail>) {
        with(findViewById<ConstraintLayout>(R.id.top_layout)) {
            visibility = View.VISIBLE
        }

        with(findViewById<ProgressBar>(R.id.progress_bar)) {
            visibility = View.INVISIBLE
        }

        with(findViewById<RecyclerView>(R.id.smog_list)) {
            visibility = View.VISIBLE
            // A new layout manager and adapter are set on each call, so a repeat call from
            // doOnAccept replaces the whole list rather than updating it.
            layoutManager = LinearLayoutManager(this@SmogListActivity)


            adapter = BaseExpandableRecyclerAdapter(
                details,
                SmogViewHolderManager(layoutInflater)
            )
        }
    }

    override fun showError(error: String) {
        findViewById<RecyclerView>(R.id.smog_list).visibility = View.INVISIBLE
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.INVISIBLE
        findViewById<ConstraintLayout>(R.id.top_layout).visibility = View.INVISIBLE
        findViewById<RelativeLayout>(R.id.error_layout).visibility = View.VISIBLE
    }

    override fun prepareDialog(data: List<MesureStationDetail>) {
        // This runs only after a successful load, so until then this code sets no click handler on
        // the button.
        findViewById<Button>(R.id.pick_station_button).onClick {
            // The block runs only while the activity is resumed, so filling details and requesting
            // the dialog wait if the activity is paused.
            lifecycleScope.launchWhenResumed {
                val stationDetails = subscribeHelper.fillStationDetail(data)
                dialog.arguments = Bundle().apply {
                    putParcelableArrayList("station_details", ArrayList(stationDetails))
                }
                // The presenter routes back to showDialog, so the dialog opens only after its
                // arguments are set above.
                presenter.onPickStationClicked()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the presenter's view reference and cancels its coroutines, so a pending load does
        // not call back into a destroyed activity.
        presenter.endPresenter()
    }

    override fun showDialog() {
        if (!dialog.isAdded) {
            dialog.show(
                supportFragmentManager,
                "station_details_dialog"
            )
        }
    }

    /**
     * The loading state set here stays until manageSubscriptions calls one of the listener's
     * methods.
     */
    override fun doOnAccept(detailList: List<ViewMesureStationDetail>) {
        showLoading()
        val listener = object : SubscribeListener {
            override fun onError() {
                showError(getString(R.string.error_occurred))
            }

            override fun onSuccess() {
                showViewStations(detailList)
            }

        }
        lifecycleScope.launchWhenResumed {
            subscribeHelper.manageSubscriptions(
                detailList,
                listener
            )
            // Prints each station's subscription flag to standard output after manageSubscriptions
            // returns.
            println(detailList.map { it.isSubscribed })
        }
    }
}
