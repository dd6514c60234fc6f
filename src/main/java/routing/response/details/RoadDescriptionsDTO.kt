/*
 * Serializable container, visible only inside its module, grouping four separate lists of
 * RoadDescriptionValueDTO entries.
 */
package routing.response.details

import kotlinx.serialization.Serializable

@Serializable
internal data class RoadDescriptionsDTO(
    val surfaces: List<RoadDescriptionValueDTO>,
    val environments: List<RoadDescriptionValueDTO>,
    val classes: List<RoadDescriptionValueDTO>,
    val names: List<RoadDescriptionValueDTO>,
)
