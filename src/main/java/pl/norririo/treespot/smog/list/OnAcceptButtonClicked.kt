/*
 * Callback contract that receives the station detail list on acceptance.
 */
package pl.norririo.treespot.smog.list

import pl.norririo.treespot.smog.models.MesureStationDetail

interface OnAcceptButtonClicked {
    fun accept(detailList: List<MesureStationDetail>)
}
