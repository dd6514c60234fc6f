/*
 * Supplies the serializer for the SelectFromMap singleton: an ObjectSerializer that encodes no
 * properties and decodes to the existing object, matching the entry in the SearchNavigationResult
 * polymorphic serializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package pl.norririo.library.findRoutePanelUiLibrary.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

internal object SearchNavigationResultSelectFromMapCachedSerializerDelegateClosure : () -> KSerializer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): KSerializer<Any> {
        return ObjectSerializer("pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult.SelectFromMap", SearchNavigationResult.SelectFromMap, emptyArray()) as KSerializer<Any>
    }
}
