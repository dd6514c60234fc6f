/*
 * Marks types that expose a list of item multimedia.
 */
package pl.norririo.treespot.guideCommon.item

import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia

interface Multimediable {
    val multimedia: List<ItemMultimedia>
}
