package pl.norririo.library.mvvm.architecture.viewModel

/** A [BaseCoroutineViewModel] whose [doStart] runs on the first [start] only, however often its view is recreated. */
abstract class CoroutineViewModel : BaseCoroutineViewModel() {

    private var started = false

    fun start() {
        if (started) return
        started = true
        doStart()
    }

    protected abstract fun doStart()
}
