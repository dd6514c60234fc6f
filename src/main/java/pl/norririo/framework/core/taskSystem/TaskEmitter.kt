package pl.norririo.framework.core.taskSystem

import kotlinx.coroutines.flow.MutableStateFlow

// What a task service reports its state through; observers get the latest state first.
abstract class TaskEmitter : TaskServiceObserver {

    private val states = MutableStateFlow<TaskServiceState>(TaskServiceState.IDLE)

    fun emit(state: TaskServiceState) {
        states.value = state
    }

    override suspend fun observeService(observer: (TaskServiceState) -> Unit) {
        states.collect { observer(it) }
    }

    object BackgroundTaskEmitter : TaskEmitter()
}
