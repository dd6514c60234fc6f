/*
 * Runs both SmogApi calls with the prefix from R.string.smog_url and returns ResponseModel
 * results, blocking the calling thread until each call finishes.
 */
package pl.norririo.treespot.smog.provider

import android.content.Context
import pl.norririo.treespot.smog.R

class SmogProvider(val smogApi: SmogApi, val context: Context) {
    fun getAvarageSmog() = smogApi.getAverageSmog(context.getString(R.string.smog_url)).executeAsResponseModel()

    fun getStationDetails() = smogApi.getStationDetails(context.getString(R.string.smog_url)).executeAsResponseModel()
}
