/*
 * Koin definition body that creates a SearchResultMapPoiConverter from two repositories resolved
 * in the calling scope, ignoring any passed parameters.
 */
package pl.norririo.componentMainMap.configuration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.componentMainMap.features.welcome.SearchResultMapPoiConverter
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository

internal object MainMapModuleInvokeClosure1x5 : Function2<Scope, ParametersHolder, SearchResultMapPoiConverter> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): SearchResultMapPoiConverter {
        // Both repositories are looked up each time this runs, so the converter gets whatever
        // instances their own definitions supply at that moment.
        return SearchResultMapPoiConverter(scope.get<AppPlaceRepository>(), scope.get<ParameterRepository>())
    }
}
