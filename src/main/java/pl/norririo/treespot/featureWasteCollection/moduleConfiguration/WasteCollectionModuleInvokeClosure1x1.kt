/*
 * Creates a WasteCollectionIntroViewModel by pulling its four collaborators out of the Koin scope
 * it is given. The object has the shape of a Koin definition, Scope.(ParametersHolder) -> T, so it
 * can be passed wherever a definition lambda is expected. It accepts the ParametersHolder but
 * never reads it.
 */
package pl.norririo.treespot.featureWasteCollection.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.framework.wasteCollectionRepository.repository.WasteCollectionRepository
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.favouriteTrashCan.FavouriteTrashCanRepository
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.reminder.WasteCollectionReminderRepository
import pl.norririo.treespot.featureWasteCollection.intro.WasteCollectionIntroViewModel
import pl.norririo.treespot.featureWasteCollection.scheduler.AlarmScheduler

internal object WasteCollectionModuleInvokeClosure1x1 :
    Function2<Scope, ParametersHolder, WasteCollectionIntroViewModel> {
    /**
     * Each get resolves at call time, in the order written. If any of the four types,
     * AlarmScheduler included, has no matching definition in the scope, creating the view model
     * fails.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): WasteCollectionIntroViewModel = WasteCollectionIntroViewModel(
        repository = scope.get<WasteCollectionRepository>(),
        favouriteTrashCanRepository = scope.get<FavouriteTrashCanRepository>(),
        reminderRepository = scope.get<WasteCollectionReminderRepository>(),
        alarmScheduler = scope.get<AlarmScheduler>()
    )
}
