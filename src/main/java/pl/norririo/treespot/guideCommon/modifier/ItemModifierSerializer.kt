package pl.norririo.treespot.guideCommon.modifier

import kotlinx.serialization.KSerializer

// The sealed-class serializer of item modifiers, for the classes that keep modifiers (map policies).
@Suppress("UNCHECKED_CAST")
object ItemModifierSerializer : KSerializer<ItemModifier> by (ItemModifierCompanionCachedSerializerDelegateClosure() as KSerializer<ItemModifier>)
