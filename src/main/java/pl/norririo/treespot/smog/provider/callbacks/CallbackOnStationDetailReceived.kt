package pl.norririo.treespot.smog.provider.callbacks

import pl.norririo.treespot.smog.models.MesureStationDetail

/**
 * Callback receiving the station details or an error message.
 */
interface CallbackOnStationDetailReceived {
    fun onLoad(details: List<MesureStationDetail>)
    /**
     * Errors arrive here as a plain message string, not a Throwable.
     */
    fun onFail(error: String)
}
