/*
 * Resolves a WasteCollectionCalendarViewModel, fed only by WasteCollectionRepository from the Koin
 * scope.
 */
package pl.norririo.treespot.featureWasteCollection.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.framework.wasteCollectionRepository.repository.WasteCollectionRepository
import pl.norririo.treespot.featureWasteCollection.calendarDialog.WasteCollectionCalendarViewModel

internal object WasteCollectionModuleInvokeClosure1x6 :
    Function2<Scope, ParametersHolder, WasteCollectionCalendarViewModel> {
    /**
     * The ParametersHolder goes unused. Each call constructs a new view model around whatever
     * repository the scope returns.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): WasteCollectionCalendarViewModel = WasteCollectionCalendarViewModel(
        repository = scope.get<WasteCollectionRepository>()
    )
}
