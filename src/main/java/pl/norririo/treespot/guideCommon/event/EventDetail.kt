/*
 * Bundles an event with its description, contact data, favourite and recommended flags,
 * categories, multimedia, related places, parameter values and add and modify dates.
 */
package pl.norririo.treespot.guideCommon.event

import java.util.Date
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Www

/**
 * A data holder with no logic; only the two dates are nullable, so a reader must handle a missing
 * add or modify date.
 */
data class EventDetail(
    val event: Event,
    val description: HtmlDescription,
    val isRecommended: Boolean,
    val www: Www,
    val email: EmailAddress,
    val numbers: PhoneNumbers,
    val isFavourite: Boolean,
    val inCategories: List<Category.Child>,
    val multimedia: List<ItemMultimedia>,
    val relatedPlaces: List<Place>,
    val dateAdd: Date?,
    val dateModify: Date?,
    val params: List<ParameterValue>
)
