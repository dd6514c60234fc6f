/*
 * Registers the guide feature's Koin definitions (eight view models and two singletons) into
 * whichever Module it is invoked with. Each definition's construction logic lives in a separate
 * definition object, not an inline lambda. Because the object is itself a (Module) -> Unit, it can
 * be passed wherever a module-configuration function is expected.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerMemory
import pl.norririo.framework.core_database.databaseManager.DatabaseUpdateTime
import pl.norririo.library.mapButtonsLibrary.userLocation.FollowRotationController
import pl.norririo.library.mapButtonsLibrary.userLocation.SensorFollowRotationController
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.treespot.guideModel.article.detail.ArticleDetailViewModel
import pl.norririo.treespot.guideModel.article.list.ArticleListViewModel
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewModel
import pl.norririo.treespot.guideModel.place.list.PlaceListViewModel
import pl.norririo.treespot.guideModel.place.modifier.PlaceModifiersViewModel
import pl.norririo.treespot.guideModel.trip.list.TripListViewModel
import pl.norririo.treespot.guideModel.trip.modifier.TripModifiersViewModel

internal object GuideModuleInvokeClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            // viewModel definitions give each ViewModel owner its own instance, unlike the single
            // definitions below, which share one instance per Koin container.
            viewModel<PlaceModifiersViewModel>(definition = GuideModuleInvokeClosure1x1)
            viewModel<TripModifiersViewModel>(definition = GuideModuleInvokeClosure1x2)
            viewModel<ArticleListViewModel>(definition = GuideModuleInvokeClosure1x3)
            viewModel<PlaceListViewModel>(definition = GuideModuleInvokeClosure1x4)
            viewModel<TripListViewModel>(definition = GuideModuleInvokeClosure1x5)
            viewModel<PlaceDetailViewModel>(definition = GuideModuleInvokeClosure1x6)
            viewModel<ArticleDetailViewModel>(definition = GuideModuleInvokeClosure1x7)
            // The extra bind lets a request for FollowRotationController resolve to this same
            // SensorFollowRotationController singleton instead of a separate instance.
            single<SensorFollowRotationController>(
                definition = GuideModuleInvokeClosure1x8
            ).bind<FollowRotationController>()
            viewModel<UserLocationViewModel>(definition = GuideModuleInvokeClosure1x9)
            // Bound to DatabaseUpdateTime too, so code injecting that type receives the same
            // DatabaseManagerMemory singleton.
            single<DatabaseManagerMemory>(
                definition = GuideModuleInvokeClosure1x10
            ).bind<DatabaseUpdateTime>()
        }
    }
}
