/*
 * Turns a Koin lookup into a plain function: each invoke asks the stored scope for a
 * SettingsRepository with the given qualifier and parameters, so resolution waits until the
 * function is called.
 */
package pl.norririo.treespot.ostrowwielkopolski

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideCommon.settings.SettingsRepository

class SettingsRepositoryLambda(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> SettingsRepository {
    override fun invoke(): SettingsRepository {
        return scope.get(
            SettingsRepository::class,
            qualifier,
            parameters
        )
    }
}
