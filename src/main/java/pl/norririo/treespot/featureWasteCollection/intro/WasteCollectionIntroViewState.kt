/*
 * Holds the intro screen's flags and lists; the defaults describe a loading screen with no trash
 * can types or favourite dates yet.
 */
package pl.norririo.treespot.featureWasteCollection.intro

import pl.norririo.framework.wasteCollectionCommon.trashCanType.TrashCanType
import pl.norririo.framework.wasteCollectionCommon.wasteCollectionDate.WasteCollectionDate

data class WasteCollectionIntroViewState(
    val showLoading: Boolean = true,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val trashCanTypes: List<TrashCanType> = emptyList(),
    val favouriteWasteCollectionDates: List<WasteCollectionDate> = emptyList()
)
