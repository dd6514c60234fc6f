package pl.norririo.library.navigationViewLibrary.service.controller

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewState

/**
 * Interfejs (kontroler) pośredniczący w komunikacji między serwisem nawigacji a widokiem.
 *
 * Kontroler ma trzy odpowiedzialności:
 * 1. Zarządzanie stanem widoku nawigacji (StateFlow)
 * 2. Sygnalizowanie kończenia pracy serwisu (closeServiceResult)
 * 3. Sygnalizowanie zamknięcia widoku nawigacji (closeNavigationResult)
 */
interface NavigationController {

    /**
     * Obserwowalny strumień bieżącego stanu nawigacji.
     */
    val stateFlow: StateFlow<NavigationViewState>

    /**
     * Ustawia bieżący stan nawigacji.
     *
     * @param state nowy stan nawigacji do przekazania widokowi
     */
    suspend fun setState(state: NavigationViewState)

    /**
     * Zdarzenie wysyłane, gdy serwis powinien się zakończyć.
     */
    val closeServiceResult: Flow<Boolean>

    /**
     * Wysyła sygnał do serwisu, aby się zamknął.
     */
    fun closeService()

    /**
     * Zdarzenie wysyłane, gdy widok nawigacji powinien się zamknąć.
     */
    val closeNavigationResult: Flow<Boolean>

    /**
     * Wysyła sygnał do widoku nawigacji, aby się zamknął.
     */
    fun closeNavigation()
}
