/*
 * Each result turns the previous EventDetailViewState into the next one by copying it. Each one
 * sets exactly one of showSuccess, showError and showLoading, and leaves the fields it does not
 * name as they were.
 */
package pl.norririo.treespot.componentEvent.detail.viewData

import pl.norririo.library.architecture.result.ViewResult
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.treespot.commonModel.model.event.AppEventDetail

sealed class EventDetailViewResult : ViewResult<EventDetailViewState> {

    class OnEventLoaded(private val eventDetail: AppEventDetail) : EventDetailViewResult() {
        /**
         * reloadMultimedia is true only when the new multimedia differs from the multimedia of
         * lastState's event, and that includes the case where lastState has no event yet.
         */
        override fun toViewState(lastState: EventDetailViewState) =
            lastState.copy(
                eventDetail = eventDetail,
                showSuccess = true,
                showError = false,
                showLoading = false,
                showRelatedPlaces = eventDetail.relatedPlaces.isNotEmpty(),
                reloadMultimedia = eventDetail.multimedia != lastState.eventDetail?.multimedia
            )
    }

    object LoadingStarted : EventDetailViewResult() {
        override fun toViewState(lastState: EventDetailViewState) =
            lastState.copy(showSuccess = false, showError = false, showLoading = true)
    }

    /**
     * eventDetail carries over from lastState, and requestFailure is not copied into the state.
     */
    class ErrorOccured(val requestFailure: RequestFailure?) : EventDetailViewResult() {
        override fun toViewState(lastState: EventDetailViewState) =
            lastState.copy(showSuccess = false, showError = true, showLoading = false)
    }
}
