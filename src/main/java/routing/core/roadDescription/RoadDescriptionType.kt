/*
 * Enumerates five road description kinds; its companion object is empty.
 */
package routing.core.roadDescription

enum class RoadDescriptionType {
    SURFACE,
    ENVIRONMENT,
    ROAD_CLASS,
    NAME,
    OSM_WAY_ID;

    companion object {

    }
}
