/*
 * Everything the event detail screen shows: the event with its HTML description, contacts,
 * categories, multimedia, related places, dates and parameters, plus whether it is recommended and
 * a favourite. It also formats the event's start and end as text for display.
 */
package pl.norririo.treespot.commonModel.model.event

import java.text.SimpleDateFormat
import java.util.Date
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.item.Multimediable
import pl.norririo.treespot.guideCommon.item.Parametrized
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.treespotCommon.baseItem.Dated
import pl.norririo.treespot.treespotCommon.baseItem.Detailed
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Www

data class AppEventDetail(
    val event: AppEvent,
    val description: HtmlDescription,
    val isRecommended: Boolean,
    override val www: Www,
    override val email: EmailAddress,
    override val numbers: PhoneNumbers,
    val isFavourite: Boolean,
    val inCategories: List<Category.Child>,
    override val multimedia: List<ItemMultimedia>,
    val relatedPlaces: List<AppPlace>,
    override val dateAdd: Date?,
    override val dateModify: Date?,
    override val params: List<ParameterValue>
) : Detailed, Dated, Parametrized, Multimediable {
    // An event within one day shows its time once; a longer one shows its start and its end
    val isOneDayEvent get() = event.event.isTheSameDay
    /**
     * Read from the wrapped event's model, like isOneDayEvent above.
     */
    val isEventWithoutEnd get() = event.event.isTheSameDate

    /**
     * The pattern gives the day without a leading zero, the full month name in the default locale,
     * a four-digit year and a 24-hour time. It is formatted in the default time zone, and each
     * call makes its own SimpleDateFormat, so no formatter instance is shared between threads.
     */
    fun createStartTimeString(): String = SimpleDateFormat("d MMMM yyyy, HH:mm").format(event.event.startDate)

    /**
     * Same pattern and time zone as the start, applied to the end date.
     */
    fun createEndTimeString(): String = SimpleDateFormat("d MMMM yyyy, HH:mm").format(event.event.endDate)
}
