/*
 * Koin definition lambda that constructs an AppStyledSegmentDecorator with no arguments and no
 * scope lookups.
 */
package pl.norririo.treespot.ostrowwielkopolski

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import pl.norririo.treespot.ostrowwielkopolski.ui.guide.map.AppStyledSegmentDecorator

internal object AppModuleInvokeClosure1x8 : (Scope, ParametersHolder) -> AppStyledSegmentDecorator {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AppStyledSegmentDecorator {
        // Each invocation yields a new instance.
        return AppStyledSegmentDecorator()
    }
}
