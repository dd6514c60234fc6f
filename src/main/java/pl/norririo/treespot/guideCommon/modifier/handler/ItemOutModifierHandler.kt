package pl.norririo.treespot.guideCommon.modifier.handler

import pl.norririo.treespot.guideCommon.modifier.ItemModifier

// Applies to items already read the modifiers that the SQL query can't.
interface ItemOutModifierHandler<T> {
    suspend fun handle(modifiers: List<ItemModifier>, currentItems: List<T>): List<T>
}
