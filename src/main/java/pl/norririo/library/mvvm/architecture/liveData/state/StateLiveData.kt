package pl.norririo.library.mvvm.architecture.liveData.state

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull

/** Renders every view state that is not null and differs from the one this observer rendered before. */
fun <S> LiveData<S>.observeStateSkipNull(lifecycleOwner: LifecycleOwner, renderViewState: (S & Any) -> Unit) {
    var rendered: S? = null
    observeSkipNull(lifecycleOwner) { state ->
        if (state != rendered) {
            rendered = state
            renderViewState(state)
        }
    }
}
