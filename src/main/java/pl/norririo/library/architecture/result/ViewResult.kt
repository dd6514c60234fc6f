/*
 * Maps a result onto a new view state derived from the previous one.
 */
package pl.norririo.library.architecture.result

interface ViewResult<ViewState> {
    fun toViewState(previousState: ViewState): ViewState
}
