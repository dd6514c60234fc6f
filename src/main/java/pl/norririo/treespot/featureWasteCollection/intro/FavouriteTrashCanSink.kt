/*
 * For each list of trash cans received, sends Loading and then the collection dates of every
 * listed can, ordered by date, through the view model's mutableResultData.
 */
package pl.norririo.treespot.featureWasteCollection.intro

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCan

// Gathers the collection dates of every favourite trash can, sorted by date
internal class FavouriteTrashCanSink(
    private val model: WasteCollectionIntroViewModel
) : FlowCollector<List<TrashCan>> {

    override suspend fun emit(value: List<TrashCan>) {
        model.mutableResultData.send(WasteCollectionIntroViewResult.Loading)
        // Makes one repository call per can. An empty list still sends Loading, then an empty date
        // list.
        val dates = value.flatMap { model.repository.getCollectionDatesForTrashCan(it.id) }.sortedBy { it.date }
        model.mutableResultData.send(WasteCollectionIntroViewResult.UpdateWasteCollectionDates(dates))
    }
}
