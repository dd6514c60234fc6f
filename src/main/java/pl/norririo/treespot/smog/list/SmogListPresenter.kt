/*
 * Loads station details off the main thread and reports them to an attached SmogView.
 * startPresenter must come before begin. endPresenter clears the view and cancels the job that
 * this coroutine scope is built on, so work started by begin stops with it. A successful response
 * fills the list and prepares the dialog; a failure shows an error message.
 */
package pl.norririo.treespot.smog.list

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

import pl.norririo.library.state.ResponseModel
import pl.norririo.treespot.smog.SmogView
import pl.norririo.treespot.smog.models.MesureStationDetail
import pl.norririo.treespot.smog.provider.SmogProvider

class SmogListPresenter(
    private val smogProvider: SmogProvider
) : CoroutineScope {

    private var smogView: SmogView? = null

    fun startPresenter(view: SmogView) {
        smogView = view
    }

    fun endPresenter() {
        smogView = null
        job.cancel()
    }

    /**
     * Parent of every coroutine launched here; once endPresenter cancels it, later launches in
     * this scope do not run, so the presenter cannot be restarted.
     */
    private val job: CompletableJob = Job()

    fun begin() {
        smogView?.showLoading()
        // The fetch runs on the IO dispatcher, and the result is moved back to Main before the
        // view is touched.
        launch(Dispatchers.IO) {
            smogProvider
                .getStationDetails()
                .let {
                    withContext(Dispatchers.Main) {
                        showDetails(it)
                    }
                }
        }
    }

    /**
     * Main is the default dispatcher for launches in this scope; begin overrides it with IO.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    private fun showDetails(response: ResponseModel<List<MesureStationDetail>>) {
        when (response) {
            is ResponseModel.Success -> {
                smogView?.showStations(response.data)
                smogView?.prepareDialog(response.data)
            }
            is ResponseModel.Failure -> {
                // When the error has no localized message, an empty string is passed to showError
                // instead.
                response.error.localizedMessage?.let {
                    smogView?.showError(it)
                } ?: smogView?.showError(
                    ""
                )
            }
        }
    }

    fun onPickStationClicked() {
        smogView?.showDialog()
    }

}
