/*
 * Koin factory function that builds an EventListViewModel by resolving AppEventRepository and
 * CategoryRepository from the given scope. The ParametersHolder is ignored, so parameters passed
 * at the call site have no effect on the instance.
 */
package pl.norririo.treespot.componentEvent

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.componentEvent.list.EventListViewModel
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository

internal object EventsModuleInvokeClosure1x2 :
    (Scope, ParametersHolder) -> EventListViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): EventListViewModel =
        EventListViewModel(
            appEventRepository = scope.get<AppEventRepository>(),
            categoryRepository = scope.get<CategoryRepository>()
        )
}
