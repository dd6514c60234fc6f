/*
 * Builds the five view representations for sorting and filtering trips from the currently active
 * modifiers, in a fixed order: length sort, duration sort, distance range, duration range,
 * difficulty. Sort entries are marked selected when the list contains an equal sort modifier.
 * Range entries take their bounds from the first matching modifier, or else fall back to zero and
 * the maximum reported by the repository. Because the two range builders query the repository, get
 * must run inside a coroutine.
 */
package pl.norririo.treespot.guideRepository.modifier.providers

import kotlin.time.Duration.Companion.minutes
import pl.norririo.library.units.distance.kilometers
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideRepository.R

class TripModifierRepresentationProvider(
    val tripRepository: TripRepository
) {
    suspend fun get(
        modifiers: List<ItemModifier>,
    ): List<ModifierViewRepresentation> {
        // Each builder reads the same modifier list independently, so the order of these calls has
        // no effect; the listOf below alone fixes the order callers receive.
        val lengthSortingFilter = createLengthRepresentation(modifiers)
        val durationSortingFilter = createDurationRepresentation(modifiers)
        val distanceFilter = createDistanceFilterRepresentation(modifiers)
        val durationFilter = createDurationFilterRepresentation(modifiers)
        val difficultyFilter = createDifficultyFilterRepresentation(modifiers)

        return listOf(
            lengthSortingFilter,
            durationSortingFilter,
            distanceFilter,
            durationFilter,
            difficultyFilter
        )
    }

    private fun createDifficultyFilterRepresentation(
        modifiers: List<ItemModifier>,
    ): ModifierViewRepresentation {
        // Only the first Difficulty modifier counts, and later duplicates are ignored; with no
        // such modifier the entry shows UNDEFINED.
        val difficulty =
            modifiers.filterIsInstance<ItemModifier.Difficulty>().firstOrNull()?.difficulty
                ?: TripDifficulty.UNDEFINED
        return ModifierViewRepresentation.Difficulty(
            difficulty
        )
    }

    private suspend fun createDistanceFilterRepresentation(
        modifiers: List<ItemModifier>,
    ): ModifierViewRepresentation {
        val distanceFilter = modifiers.filterIsInstance<ItemModifier.Distance>().firstOrNull()
        // The data description is fetched here and again for duration, so one get call queries the
        // repository twice.
        val maxDistance = tripRepository.getDataDescription().maxDistance
        // Example: with no Distance modifier and a maxDistance of 25 km, the entry covers 0 km to
        // 25 km.
        val from = distanceFilter?.from ?: 0.0.kilometers
        val to = distanceFilter?.to ?: maxDistance

        return ModifierViewRepresentation.TripDistance(
            maxDistance,
            from,
            to
        )
    }

    private suspend fun createDurationFilterRepresentation(
        modifiers: List<ItemModifier>,
    ): ModifierViewRepresentation {
        val durationFilter = modifiers.filterIsInstance<ItemModifier.Duration>().firstOrNull()
        val maxDuration = tripRepository.getDataDescription().maxDuration
        // Mirrors the distance fallback: with no Duration modifier, the range runs from 0 minutes
        // to maxDuration.
        val from = durationFilter?.from ?: 0.minutes
        val to = durationFilter?.to ?: maxDuration

        return ModifierViewRepresentation.TripDuration(
            maxDuration, from, to
        )
    }

    private fun createDurationRepresentation(modifiers: List<ItemModifier>): ModifierViewRepresentation {
        // Selection uses contains, which relies on equals, so whether this entry shows as selected
        // depends on how Sort.Duration compares; the same instance becomes the modifier the entry
        // carries.
        val modifier = ItemModifier.Sort.Duration(true)
        val selected = modifiers.contains(modifier)
        return ModifierViewRepresentation.Simple(
            selected,
            modifier,
            R.string.sort_by_duration
        )
    }

    private fun createLengthRepresentation(modifiers: List<ItemModifier>): ModifierViewRepresentation {
        // Built the same way as the duration sort entry, with Sort.Length(true) as both the
        // candidate for equality and the carried modifier.
        val modifier = ItemModifier.Sort.Length(true)
        val selected = modifiers.contains(modifier)
        return ModifierViewRepresentation.Simple(
            selected,
            modifier,
            R.string.sort_by_length
        )
    }

}
