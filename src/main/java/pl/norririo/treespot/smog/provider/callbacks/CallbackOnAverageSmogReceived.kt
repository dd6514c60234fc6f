package pl.norririo.treespot.smog.provider.callbacks

import pl.norririo.treespot.smog.models.AverageSmog

/**
 * Callback receiving the average smog or an error message.
 */
interface CallbackOnAverageSmogReceived {
    fun onLoad(averageSmog: AverageSmog)
    /**
     * Errors arrive here as a plain message string, not a Throwable.
     */
    fun onFail(error: String)
}
