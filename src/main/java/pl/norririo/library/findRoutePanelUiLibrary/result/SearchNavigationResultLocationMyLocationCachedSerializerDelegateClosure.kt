/*
 * Supplies the serializer for the MyLocation singleton: an ObjectSerializer with no annotations
 * that writes no fields and, on decoding, returns the same MyLocation instance rather than a new
 * one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package pl.norririo.library.findRoutePanelUiLibrary.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

internal object SearchNavigationResultLocationMyLocationCachedSerializerDelegateClosure : () -> KSerializer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): KSerializer<Any> {
        return ObjectSerializer("pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult.Location.MyLocation", SearchNavigationResult.Location.MyLocation, emptyArray()) as KSerializer<Any>
    }
}
