/*
 * Serializable legend payload that flattens its sections into display rows.
 */
package pl.norririo.componentMainMap.features.map.legend

import kotlinx.serialization.Serializable
import pl.norririo.componentMainMap.features.map.legend.view.LegendListRow
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.presentationUtils.photo.Photo

@Serializable
class LegendDto(val sections: List<LegendSectionDto>) {
    /**
     * Each section adds its title row if present, then item rows with base URL plus path, then a
     * divider unless last: two sections, the second untitled, with two and one items give
     * SectionName, Item, Item, SectionDivider, Item.
     */
    fun listForRender(): MutableList<LegendListRow> {
        return mutableListOf<LegendListRow>().apply {
            sections.forEachIndexed { index, legendSection ->
                if (legendSection.title != null){
                    add(LegendListRow.SectionName(legendSection.title))
                }

                legendSection.items.forEach {
                    add(LegendListRow.Item(it.label, Photo.Url(TreespotApplication.baseUrl + it.imageUrlPart)))
                }

                if (index != sections.lastIndex) {
                    add(LegendListRow.SectionDivider)
                }
            }
        }
    }
}
