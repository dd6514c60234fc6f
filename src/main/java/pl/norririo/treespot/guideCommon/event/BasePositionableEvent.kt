package pl.norririo.treespot.guideCommon.event

import java.util.Date
import pl.norririo.treespot.guideCommon.item.BasePositionableItem

interface BasePositionableEvent : BasePositionableItem {
    val startDate: Date
    val endDate: Date
}
