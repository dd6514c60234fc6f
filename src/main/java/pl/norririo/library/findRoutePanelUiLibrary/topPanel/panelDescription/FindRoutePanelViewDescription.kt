package pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription

import android.view.View
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchLabelState

/**
 * The labels' states that show a [FindRoutePanelDataDescription], keyed by label id in the labels' order.
 */
class FindRoutePanelViewDescription(val stateMap: Map<Int, SearchLabelState>) {

    companion object {
        /**
         * The first label takes the start, the last the destination and the labels between the stops;
         * labels between without a stop are hidden.
         */
        fun from(description: FindRoutePanelDataDescription, labels: List<View>): FindRoutePanelViewDescription {
            val stateMap = labels.mapIndexed { index, label ->
                val state = when (index) {
                    0 -> SearchLabelState(description.startLocation, isVisible = true)
                    labels.lastIndex -> SearchLabelState(description.destinationLocation, isVisible = true)
                    else -> description.middle.getOrNull(index - 1)
                        .let { SearchLabelState(it, isVisible = it != null) }
                }
                label.id to state
            }.toMap()
            return FindRoutePanelViewDescription(stateMap)
        }
    }
}
