/*
 * Screen contract through which a presenter shows loading, errors, station details and a dialog
 * built from station data.
 */
package pl.norririo.treespot.smog

import pl.norririo.treespot.smog.models.MesureStationDetail

interface SmogView {
    fun showLoading()
    fun showError(error: String)
    fun showStations(details: List<MesureStationDetail>)
    fun showDialog()
    fun prepareDialog(data: List<MesureStationDetail>)
}
