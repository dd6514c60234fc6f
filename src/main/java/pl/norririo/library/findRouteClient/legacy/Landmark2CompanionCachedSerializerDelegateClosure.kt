/*
 * Supplies the polymorphic serializer for the sealed Landmark2 hierarchy. It registers the five
 * subclasses, each paired with that subclass's own serializer.
 */
package pl.norririo.library.findRouteClient.legacy

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

internal object Landmark2CompanionCachedSerializerDelegateClosure : () -> KSerializer<Any> {
    @Suppress("UNCHECKED_CAST")
    @OptIn(InternalSerializationApi::class)
    override fun invoke(): KSerializer<Any> {
        // Classes and serializers are matched by array index, so both arrays must keep the same
        // order.
        return SealedClassSerializer("pl.norririo.library.findRouteClient.legacy.Landmark2", Landmark2::class, arrayOf(Landmark2.Attraction::class, Landmark2.Cross::class, Landmark2.Finish::class, Landmark2.Object::class, Landmark2.Turn::class), arrayOf(Landmark2.Attraction.serializer(), Landmark2.Cross.serializer(), Landmark2.Finish.serializer(), Landmark2.Object.serializer(), Landmark2.Turn.serializer())) as KSerializer<Any>
    }
}
