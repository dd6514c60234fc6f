/*
 * Supplies the polymorphic serializer for the sealed SearchNavigationResult hierarchy. It lists
 * all six concrete variants, including the three nested in Location, which has no entry of its
 * own. The data classes use their own serializers. The two objects, MyLocation and SelectFromMap,
 * use ObjectSerializer, so decoding returns the existing singleton.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package pl.norririo.library.findRoutePanelUiLibrary.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer

internal object SearchNavigationResultCompanionCachedSerializerDelegateClosure : () -> KSerializer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): KSerializer<Any> {
        // Classes and serializers pair by index, so both arrays must keep the same order; the
        // final empty array passes no class annotations.
        return SealedClassSerializer("pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult", SearchNavigationResult::class, arrayOf(SearchNavigationResult.CustomSearchResult::class, SearchNavigationResult.Location.Error::class, SearchNavigationResult.Location.Found::class, SearchNavigationResult.Location.MyLocation::class, SearchNavigationResult.SelectFromMap::class, SearchNavigationResult.SelectedFromMap::class), arrayOf(SearchNavigationResult.CustomSearchResult.serializer(), SearchNavigationResult.Location.Error.serializer(), SearchNavigationResult.Location.Found.serializer(), ObjectSerializer("pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult.Location.MyLocation", SearchNavigationResult.Location.MyLocation, emptyArray()), ObjectSerializer("pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult.SelectFromMap", SearchNavigationResult.SelectFromMap, emptyArray()), SearchNavigationResult.SelectedFromMap.serializer()), emptyArray()) as KSerializer<Any>
    }
}
