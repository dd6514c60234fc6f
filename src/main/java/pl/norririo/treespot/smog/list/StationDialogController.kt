/*
 * Callback that receives the station list once a dialog is accepted.
 */
package pl.norririo.treespot.smog.list

import pl.norririo.treespot.smog.viewModels.ViewMesureStationDetail

interface StationDialogController {
    fun doOnAccept(detailList: List<ViewMesureStationDetail>)
}
