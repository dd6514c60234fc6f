package pl.norririo.treespot.guideCommon.item

import java.util.Date
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

internal const val DATE_ADD = "item.date_add"

// Keeps the date an item was added among the attributes of the row being read.
fun PrimitivesModifier.putDateAdd(date: Date) = put(DATE_ADD, date)
