/*
 * Koin definition body that builds a SegmentProvider from the StyledSegmentsRepository found in
 * the calling scope; the passed parameters are not read.
 */
package pl.norririo.componentMainMap.configuration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.componentMainMap.features.map.segments.SegmentProvider
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository

internal object MainMapModuleInvokeClosure1x4 : Function2<Scope, ParametersHolder, SegmentProvider> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): SegmentProvider {
        // Resolution throws if no StyledSegmentsRepository definition is reachable from this
        // scope.
        return SegmentProvider(scope.get<StyledSegmentsRepository>())
    }
}
