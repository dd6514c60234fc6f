/*
 * An item of the guide that is also Positionable.
 */
package pl.norririo.treespot.guideCommon.item

import pl.norririo.treespot.treespotCommon.baseItem.Positionable

interface BasePositionableItem : BaseItem, Positionable
