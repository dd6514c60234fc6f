package pl.norririo.library.navigationViewLibrary.service.controller

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewState

/**
 * Obiekt umożliwiający komunikację między serwisem a widokiem nawigacji.
 *
 * Implementacja realizuje trzy odpowiedzialności:
 * 1. Sygnał zamknięcia serwisu nawigacji (closeServiceResult)
 * 2. Sygnał zamknięcia widoku nawigacji (closeNavigationResult)
 * 3. Udostępnienie aktualnego stanu nawigacji dla widoku (StateFlow)
 *
 * @property mutableCloseServiceResult kanał zdarzeń do sygnalizowania żądania zamknięcia serwisu
 * @property closeServiceResult publiczny, read-only strumień sygnału żądania zamknięcia serwisu
 * @property mutableCloseNavigationResult kanał zdarzeń do sygnalizowania żądania zamknięcia widoku nawigacji
 * @property closeNavigationResult publiczny, read-only strumień sygnału żądania zamknięcia widoku nawigacji
 * @property mutableStateFlow wewnętrzny StateFlow przechowujący bieżący stan widoku nawigacji
 * @property stateFlow publiczny StateFlow do obserwowania stanu nawigacji
 */
class AppNavigationController : NavigationController {
    // ===== Sygnały zamknięcia =====

    // Wewnętrzny kanał do emitowania zdarzeń zamknięcia serwisu.
    private val mutableCloseServiceResult = EventChannel<Boolean>()
    /**
     * Callers only collect. The channel stays private, so only closeService emits here.
     */
    override val closeServiceResult = mutableCloseServiceResult.asFlow()

    // Wewnętrzny kanał do emitowania zdarzeń zamknięcia widoku nawigacji.
    private val mutableCloseNavigationResult = EventChannel<Boolean>()
    /**
     * Only closeNavigation emits on this flow.
     */
    override val closeNavigationResult = mutableCloseNavigationResult.asFlow()

    // ===== Stan nawigacji (StateFlow) =====

    // Mutowalny StateFlow z domyślnym stanem NavigationViewState().
    private val mutableStateFlow = MutableStateFlow(value = NavigationViewState())
    // Publiczny, tylko-do-odczytu StateFlow do obserwacji.
    override val stateFlow: StateFlow<NavigationViewState> = mutableStateFlow

    /**
     * Wysyła sygnał zamknięcia serwisu nawigacji w GlobalScope.
     */
    override fun closeService() {
        // Launching makes closeService return at once. The event reaches collectors later, so
        // callers must not assume it has been delivered. The coroutine is not tied to any
        // lifecycle.
        GlobalScope.launch {
            mutableCloseServiceResult.sendEvent(true)
        }
    }

    /**
     * Wysyła sygnał zamknięcia widoku nawigacji.
     * Wykonuje się asynchronicznie na globalnym scope (GlobalScope.launch).
     */
    override fun closeNavigation() {
        // As in closeService, the send runs after this call returns, on a coroutine not bound to
        // any lifecycle.
        GlobalScope.launch {
            mutableCloseNavigationResult.sendEvent(true)
        }
    }

    /**
     * Ustawia nowy stan nawigacji. To zawieszająca się (suspending) metoda, która emituje nowy
     * NavigationViewState do mutableStateFlow.
     *
     * @param state nowy stan nawigacji do wyemitowania
     */
    override suspend fun setState(state: NavigationViewState) {
        // StateFlow keeps only the latest value and skips a state equal to the current one, so
        // collectors can miss intermediate or repeated states.
        mutableStateFlow.emit(value = state)
    }
}
