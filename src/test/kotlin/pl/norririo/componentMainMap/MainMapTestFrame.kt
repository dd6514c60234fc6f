package pl.norririo.componentMainMap

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import io.ktor.client.HttpClient
import java.lang.reflect.Proxy
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.MainMapPaddingsHolder
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingKey
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingsRepository
import pl.norririo.componentMainMap.configuration.MainMapModule
import pl.norririo.componentMainMap.features.map.MainMapActions
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.mapButtonsLibrary.userLocation.SensorFollowRotationController
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.treespot.commonModel.LocationRequests
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.commonModel.model.AppRepositoryModule
import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.segment.style.decorator.StyledSegmentDecorator
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideRepository.AppNavRepositoryModule
import pl.norririo.treespot.savedTripsDatabase.DatabaseModule
import pl.norririo.treespot.savedTripsRepository.SavedRoutesRepositoryModule
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

/** The modules that the main map's screens read, with what the app's own module hands them (its HTTP client and feature flags). */
fun mainMapModules(client: HttpClient): List<Module> {
    val appModule = module {
        single { client }
        single { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeatureFlags::class.java)) { _, _, _ -> null } as FeatureFlags }
        single { FavouritesRepository() }
        single<StyledSegmentDecorator> {
            object : StyledSegmentDecorator {
                override suspend fun decorate(styledSegment: StyledSegment, trip: Trip) = Unit
            }
        }
        viewModel {
            val request = LocationRequests.fastLocationRequest
            UserLocationViewModel(CoroutinePermissions.instance, SensorFollowRotationController(CoroutinePermissions.instance, request), request)
        }
    }
    return listOf(AppNavRepositoryModule(), AppRepositoryModule(), DatabaseModule(), SavedRoutesRepositoryModule(), appModule, MainMapModule())
}

/** Hosts the main map's fragments as the app's main map activity does: it holds their paddings and takes their actions. */
class MainMapHost : AppCompatActivity(), MainMapPaddingsHolder, MainMapActions {
    val actions = mutableListOf<String>()

    override val paddings by lazy {
        PaddingsRepository(lifecycleScope, listOf("filter", "welcome", "returnToMap", "mapHudButtons").associate { PaddingKey(it) to 1 })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        super.onCreate(savedInstanceState)
    }

    override fun openFiltering() {
        actions += "openFiltering"
    }

    override fun toggleFindingRoute() {
        actions += "toggleFindingRoute"
    }
}
