/*
 * Koin definition lambda that answers LanguageConfiguration requests with
 * BuildConfigLanguageConfiguration and ignores both the scope and the parameters passed in.
 */
package pl.norririo.treespot.ostrowwielkopolski

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import pl.norririo.treespot.commonModel.languageConfiguration.LanguageConfiguration
import pl.norririo.treespot.ostrowwielkopolski.languageConfiguration.BuildConfigLanguageConfiguration

internal object AppModuleInvokeClosure1x2 : (Scope, ParametersHolder) -> LanguageConfiguration {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LanguageConfiguration {
        // This is a reference, not a constructor call, so it needs no dependencies.
        return BuildConfigLanguageConfiguration
    }
}
