/*
 * Holds the home screen's state: a search-mode flag, the air-quality result and an article widget
 * model that loads alongside it. The screen calls load, which goes through blockScope.executeOnce
 * under the "loadHome" key. That call starts the article load and fetches the average smog reading
 * on the IO dispatcher. Search text is passed to getResult, and the notification permission
 * request runs in this view model's coroutine scope.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.home

import android.Manifest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.state.ResponseModel
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.treespot.ostrowwielkopolski.ui.home.widgets.HomeArticleWidgetModel
import pl.norririo.treespot.smog.provider.SmogProvider
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

class HomeViewModel(
        articleRepository: AppArticleRepository,
        private val searchEngine: SearchEngine,
        private val smogProvider: SmogProvider,
        private val permissions: SuspendPermissions,
) : BaseCoroutineViewModel() {

    /**
     * Search-mode flag: init posts false, and changeSearchState flips it.
     */
    private val mutableSearchStateData = MutableLiveData<Boolean>()
    val searchStateData: LiveData<Boolean> = mutableSearchStateData

    /**
     * Holds Success with the smog data or Error, and has no value until the fetch in load returns.
     */
    private val mutableAirQualityData = MutableLiveData<AirQualityState>()
    val airQualityData: LiveData<AirQualityState> = mutableAirQualityData

    private val blockScope = LanguageFunctionBlock(this, FunctionBlockScopeLogger())

    val homeArticleWidgetModel = HomeArticleWidgetModel(this, articleRepository)

    init {
        // postValue delivers later on the main thread, so the value can still be null just after
        // construction; changeSearchState reads null as false.
        mutableSearchStateData.postValue(false)
    }

    /**
     * Returns the Job so a caller can wait for or cancel the permission request.
     */
    fun askForPushPermission(): Job = launch {
        permissions.request(Manifest.permission.POST_NOTIFICATIONS)
    }

    fun load() {
        // The article load and the smog fetch both start inside this executeOnce block keyed
        // "loadHome".
        blockScope.executeOnce("loadHome") {
            homeArticleWidgetModel.load()
            // The smog fetch runs on IO, which is why both results use postValue: setValue may
            // only be called on the main thread.
            launch(DispatcherProvider.IO) {
                when (val avarageSmog = smogProvider.getAvarageSmog()) {
                    is ResponseModel.Success -> mutableAirQualityData.postValue(AirQualityState.Success(avarageSmog.data))
                    is ResponseModel.Failure -> mutableAirQualityData.postValue(AirQualityState.Error)
                }
            }
        }
    }

    fun changeSearchState() {
        // Reads the current value, not one still pending. Two calls made before the main thread
        // handles the first post both read false, and both post true.
        val value = searchStateData.value ?: false
        mutableSearchStateData.postValue(!value)
    }

    suspend fun getResult(clause: String): List<SearchResult> {
        // An empty clause returns an empty list without querying. A clause of spaces is not empty
        // and goes to the engine.
        return if (clause.isEmpty().not()) searchEngine.query(clause)
        else emptyList()
    }
}
