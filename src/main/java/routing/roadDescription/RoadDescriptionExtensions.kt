package routing.roadDescription

import routing.core.roadDescription.RoadDescriptionType

/**
 * This internal extension provides a mapping between the abstract [RoadDescriptionType] enum
 * and the specific, camelCase flag names required by the routing API for requesting
 * additional data layers (e.g., "withSurface", "withEnvironment").
 *
 * @return The camelCase string name of the parameter required by the API.
 */
internal val RoadDescriptionType.flagName: String
    get() = when (this) {
        // The when has no else branch, so adding a constant to the enum won't compile until a flag
        // is mapped here.
        RoadDescriptionType.SURFACE -> "withSurface"
        RoadDescriptionType.ENVIRONMENT -> "withEnvironment"
        // ROAD_CLASS maps to "withType", so flag names can't be derived from the constant names.
        RoadDescriptionType.ROAD_CLASS -> "withType"
        RoadDescriptionType.NAME -> "withStreetName"
        RoadDescriptionType.OSM_WAY_ID -> "withOsmWays"
    }
