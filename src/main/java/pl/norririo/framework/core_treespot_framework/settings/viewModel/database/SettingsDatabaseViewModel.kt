/*
 * A settings view model whose state is replaced whole on every event, never merged, so each new
 * state drops any loading, error or up-to-date flag it does not set again.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_treespot_framework.database.TreespotDatabase
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider
import pl.norririo.library.architecture.lifecycledObject.ClearLifecycledObject
import pl.norririo.library.architecture.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.viewModel.CoroutineViewModel

/**
 * NONE when idle, CHECKING while asking the server, SERVICE while the task service runs.
 */
enum class LoadingType { NONE, CHECKING, SERVICE }

/**
 * Loading and error states are built from these defaults, so they keep isDatabaseUpToDate true.
 */
data class SettingsViewState(
    val loadingType: LoadingType = LoadingType.NONE,
    val showError: Boolean = false,
    val errorMessage: String? = null,
    val isDatabaseUpToDate: Boolean = true,
)

sealed class SettingsDatabaseViewEffect {
    // Start the task service with these tasks and their priorities
    class Synchronize(val tasks: List<Pair<ServiceTask, Int>>) : SettingsDatabaseViewEffect()
}

/**
 * The database panel of the settings: while the task service works it shows loading; when it is idle it asks
 * the server whether the database is up to date. Updating asks for the database's tasks.
 */
class SettingsDatabaseViewModel(
    private val serviceTaskProvider: ServiceTaskProvider,
    private val taskServiceObserver: TaskServiceObserver,
    private val databaseManager: AbstractDatabaseManager,
) : CoroutineViewModel() {

    private val mutableViewState = MutableLiveData(SettingsViewState())
    val viewStateData: LiveData<SettingsViewState> = mutableViewState

    private val mutableViewEffect = MutableLiveData<LifecycledObject<SettingsDatabaseViewEffect>>()
    val viewEffectData: LiveData<LifecycledObject<SettingsDatabaseViewEffect>> = mutableViewEffect

    override fun doStart() {
        launch {
            // Every IDLE state starts a new check, so a finished synchronisation refreshes whether
            // an update is available.
            taskServiceObserver.observeService { state ->
                when (state) {
                    is TaskServiceState.WORKING -> mutableViewState.postValue(SettingsViewState(LoadingType.SERVICE))
                    is TaskServiceState.ERROR -> mutableViewState.postValue(SettingsViewState(showError = true, errorMessage = state.error.message))
                    TaskServiceState.IDLE -> checkUpdateTime()
                }
            }
        }
    }

    fun checkUpdateTime() {
        // The checking state shows at once, before the coroutine is launched.
        mutableViewState.value = SettingsViewState(LoadingType.CHECKING)
        launch {
            // Any Exception from the check becomes an error state carrying its message, which may
            // be null.
            mutableViewState.value = try {
                // The negation of isUpdateAvailable; building from defaults also ends the CHECKING
                // state.
                SettingsViewState(isDatabaseUpToDate = !databaseManager.isUpdateAvailable())
            } catch (error: Exception) {
                SettingsViewState(showError = true, errorMessage = error.message)
            }
        }
    }

    fun onUpdateDatabaseClicked() {
        // Only the NORMAL database's tasks are asked for; the view starts the service from the
        // Synchronize effect.
        val tasks = serviceTaskProvider.getServiceTasksForDatabase(TreespotDatabase.NORMAL)
        mutableViewEffect.value = ClearLifecycledObject(SettingsDatabaseViewEffect.Synchronize(tasks))
    }
}
