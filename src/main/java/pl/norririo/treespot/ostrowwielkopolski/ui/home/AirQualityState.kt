/*
 * Air-quality load result, either averaged smog data or the single error object.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.home

import pl.norririo.treespot.smog.models.AverageSmog

sealed class AirQualityState {
    class Success(val data: AverageSmog): AirQualityState()
    object Error: AirQualityState()
}
