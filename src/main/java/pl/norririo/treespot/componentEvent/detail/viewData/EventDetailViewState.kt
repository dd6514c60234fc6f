/*
 * Immutable state that EventDetailViewResult copies forward; every flag starts false and
 * eventDetail starts null until a result sets them.
 */
package pl.norririo.treespot.componentEvent.detail.viewData

import pl.norririo.treespot.commonModel.model.event.AppEventDetail

data class EventDetailViewState(
    val eventDetail: AppEventDetail? = null,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false,
    val showRelatedPlaces: Boolean = false,
    val reloadMultimedia: Boolean = false
)
