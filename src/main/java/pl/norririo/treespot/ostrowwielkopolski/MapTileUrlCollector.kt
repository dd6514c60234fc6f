/*
 * On every emitted Boolean, whatever its value, copies the stored vector tile URL setting into the
 * shared AppConstants.mapTileUrl.
 */
package pl.norririo.treespot.ostrowwielkopolski

import kotlinx.coroutines.flow.FlowCollector
import org.koin.android.ext.android.inject
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.guideCommon.settings.SettingsRepository

class MapTileUrlCollector(private val app: App) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val repo by app.inject<SettingsRepository>()
        // A null setting leaves the previous mapTileUrl unchanged.
        repo.getValue(AppConstants.mapVectorTileKey)?.let { mapTileUrl ->
            AppConstants.mapTileUrl = mapTileUrl
        }
    }

}
