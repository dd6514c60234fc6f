/*
 * Builds a kotlinx.serialization sealed-class serializer for Audio that covers its four
 * subclasses. It returns the serializer from a function object, typed as KSerializer<Any>.
 */
package pl.norririo.library.audio_utils_library

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

@OptIn(InternalSerializationApi::class)
internal object AudioCompanionCachedSerializerDelegateClosure : () -> KSerializer<Any> {
    /**
     * The cast to KSerializer<Any> is unchecked and only satisfies the function's declared return
     * type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): KSerializer<Any> {
        // The class array and the serializer array are matched by position, so a new Audio subtype
        // needs an entry at the same index in both.
        return SealedClassSerializer(
            "pl.norririo.library.audio_utils_library.Audio",
            Audio::class,
            arrayOf(
                Audio.Assets::class,
                Audio.File::class,
                Audio.Resource::class,
                Audio.Url::class,
            ),
            arrayOf<KSerializer<out Audio>>(
                Audio.Assets.serializer(),
                Audio.File.serializer(),
                Audio.Resource.serializer(),
                Audio.Url.serializer(),
            ),
        ) as KSerializer<Any>
    }
}
