/*
 * Writes and reads an item's in-planner flag under one attribute key.
 */
package pl.norririo.treespot.guideCommon.item

import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

private const val IS_IN_PLANNER = "is_in_planner"

fun PrimitivesModifier.putIsInPlanner(isInPlanner: Boolean) = put(IS_IN_PLANNER, isInPlanner)

/**
 * Only a stored true counts; a missing key or any other value reads as false.
 */
val Map<String, Any>.isInPlanner: Boolean get() = this[IS_IN_PLANNER] == true

fun Map<String, Any>.getIsInPlanner(): Boolean = isInPlanner
