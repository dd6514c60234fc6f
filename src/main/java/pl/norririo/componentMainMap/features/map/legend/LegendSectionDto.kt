package pl.norririo.componentMainMap.features.map.legend

import kotlinx.serialization.Serializable

/** A section of the map's legend: its title, if any, and its items. */
@Serializable
class LegendSectionDto(val title: String? = null, val items: List<LegendItemDto>)
