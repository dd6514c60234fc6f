package routing.roadDescription

import routing.core.roadDescription.RoadDescriptionType

/**
 * The API parameter that asks for this road description, see [flagName].
 */
internal fun RoadDescriptionType.getFlagName(): String = flagName
